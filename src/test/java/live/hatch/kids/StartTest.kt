package live.hatch.kids

import android.content.Intent
import androidx.navigation.fragment.NavHostFragment
import live.hatch.kids.infra.LocalSettings
import live.hatch.kids.widget.dialogs.EndOfLifeDialog
import live.hatch.kids.widget.dialogs.ForcedUpdateDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun startsOnTheRoomsHome() {
        val activity = start()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

        assertEquals(R.id.roomsFragment, navHost.navController.currentDestination?.id)
    }

    @Test
    fun anOutdatedVersionGetsTheForcedUpdatePrompt() {
        val before = backend.minVersionCode
        backend.minVersionCode = Int.MAX_VALUE
        try {
            val activity = start()
            idleUntil { activity.supportFragmentManager.fragments.any { it is ForcedUpdateDialog } }
            assertTrue(activity.supportFragmentManager.fragments.any { it is ForcedUpdateDialog })
        } finally {
            backend.minVersionCode = before
        }
    }

    @Test
    fun anEndedVersionGetsTheEndOfLifePrompt() {
        val before = backend.endOfLifeVersionCode
        backend.endOfLifeVersionCode = Int.MAX_VALUE
        try {
            val activity = start()
            idleUntil { activity.supportFragmentManager.fragments.any { it is EndOfLifeDialog } }
            assertTrue(activity.supportFragmentManager.fragments.any { it is EndOfLifeDialog })
        } finally {
            backend.endOfLifeVersionCode = before
        }
    }

    @Test
    fun theLeanplumToggleStoresTheSettingAndOpensTheApp() {
        val toggle = Robolectric.buildActivity(LPToggleActivity::class.java,
            Intent().putExtra(LPToggleActivity.LP_ENABLED_EXTRA, false)).setup().get()

        assertFalse(bean<LocalSettings>().isLeanplumEnabled())
        assertEquals(MainActivity::class.java.name, shadowOf(toggle).nextStartedActivity.component?.className)
        assertTrue(toggle.isFinishing)
    }
}
