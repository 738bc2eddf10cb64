/*
 * withNewLocale must return a context in the given locale and also change the JVM's default
 * locale. The finally block restores the earlier default, so later tests in the same JVM do not
 * run in German.
 */
package app.data.maps

import live.hatch.kids.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import java.util.Locale

class ContextLocaleTest : AppTest() {

    @Test
    fun withNewLocaleGivesAContextInThatLocaleAndSetsTheDefault() {
        val app = RuntimeEnvironment.getApplication()
        val german = Locale("de")
        val before = Locale.getDefault()
        try {
            val localized = app.withNewLocale(german)

            assertEquals(german, localized.locale)
            assertEquals(german, Locale.getDefault())
        } finally {
            Locale.setDefault(before)
        }
    }
}
