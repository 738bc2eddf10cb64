package app.data.maps

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ContextLocaleTest {

    @Test
    fun withNewLocaleGivesAContextInThatLocaleAndSetsTheDefault() {
        val app = RuntimeEnvironment.getApplication()
        val german = Locale("de")

        val localized = app.withNewLocale(german)

        assertEquals(german, localized.locale)
        assertEquals(german, Locale.getDefault())
    }
}
