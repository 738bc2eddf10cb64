package live.hatch.kids

import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.data.maps.navigateSafeWithEventNoOptions
import com.appsflyer.AppsFlyerLib
import com.google.gson.JsonArray
import com.leanplum.Leanplum
import diagnostics.crash.reports.core.Analytics
import live.hatch.kids.repository.ProfileRepository
import live.hatch.kids.service.DebugService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog

class AnalyticsTest : AppTest() {

    private lateinit var controller: ActivityController<MainActivity>

    private fun start(): NavController {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val nav = (controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        idleUntil { nav.currentDestination?.id == R.id.roomsFragment }
        return nav
    }

    /** The records that arrived after the first [from], as JSON text. */
    private fun JsonArray.after(from: Int): String = drop(from).joinToString()

    @Test
    fun startAndScreenEventsReachTheBackend() {
        val publicBefore = backend.publicTracking().size()
        val before = backend.tracking().size()

        val nav = start()
        idleUntil { backend.publicTracking().after(publicBefore).let { "ACTIVITY_LAUNCH_FIRST" in it && "ACTIVITY_TO_FOREGROUND" in it } }
        val anonymous = backend.publicTracking().after(publicBefore)
        assertTrue(anonymous, "ACTIVITY_LAUNCH_FIRST" in anonymous && "ACTIVITY_TO_FOREGROUND" in anonymous)

        // the control center menu logs its user event; going to the background sends the batch
        nav.navigate(R.id.action_global_control_center)
        idleUntil { nav.currentDestination?.id == R.id.controlCenterMain }
        controller.pause().stop()
        idleUntil { "APP_SHOW_MENU" in backend.tracking().after(before) }
        assertTrue(backend.tracking().after(before), "APP_SHOW_MENU" in backend.tracking().after(before))
    }

    @Test
    fun leanplumStartsWithTheAppAndReportsItsDeviceIdToTheProfile() {
        start()
        assertNotNull(App.instance.leanplumService)

        val profiles = bean<ProfileRepository>()
        idleUntil(20_000) { Leanplum.getDeviceId() != null && profiles.getOwnProfile() != null }
        idleUntil(20_000) { await { profiles.getProfile(true) }.value?.deviceId == Leanplum.getDeviceId() }
        assertEquals(Leanplum.getDeviceId(), await { profiles.getProfile(true) }.value?.deviceId)
    }

    @Test
    fun thePremiumFlowIsReportedToAppsFlyer() {
        val nav = start()
        AppsFlyerLib.getInstance().setDebugLog(true)

        nav.navigateSafeWithEventNoOptions(R.id.action_global_purchase)
        idleUntil { ShadowLog.getLogs().any { it.tag.startsWith("AppsFlyer") && "premium_flow_started" in it.msg } }
        assertTrue(ShadowLog.getLogs().any { it.tag.startsWith("AppsFlyer") && "premium_flow_started" in it.msg })
    }

    @Test
    fun theDebugTrailHoldsTheScreensAndTheBackStack() {
        val trail = Analytics.create()
        val linesBefore = trail.lines.size

        val nav = start()
        nav.navigate(R.id.action_global_control_center)
        idleUntil { nav.currentDestination?.id == R.id.controlCenterMain }

        val lines = trail.lines.drop(linesBefore)
        assertTrue(lines.toString(), lines.any { it.startsWith("NavHost created") })
        assertTrue(lines.toString(), lines.any { it.startsWith("Navigation: RoomsFragment") })
        assertTrue(lines.toString(), lines.any { it.startsWith("Navigation: ControlCenterFragment") })
        assertTrue(trail.core.values[DebugService.RECENT_DESTINATIONS_KEY]!!.startsWith("ControlCenterFragment"))
        assertTrue(trail.core.values[DebugService.CURRENT_BACKSTACK_KEY]!!.contains("id:${R.id.controlCenterMain}"))
    }
}
