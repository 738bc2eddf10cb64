package live.hatch.kids

import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.analytics3.TitleProvider
import app.data.maps.navigateSafeWithEventNoOptions
import com.appsflyer.AppsFlyerLib
import com.google.gson.JsonArray
import diagnostics.crash.reports.core.Analytics
import live.hatch.kids.service.DebugService
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog

class AnalyticsTest : AppTest() {

    private lateinit var controller: ActivityController<MainActivity>

    private fun start(): NavController {
        controller = launchMain()
        val nav = (controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // Waiting for the rooms screen means each test starts after the startup navigation has
        // settled.
        idleUntil { nav.currentDestination?.id == R.id.roomsFragment }
        return nav
    }

    /** The records that arrived after the first [from], as JSON text. */
    private fun JsonArray.after(from: Int): String = drop(from).joinToString()

    /** The anonymous batches this app install sent, as JSON text. */
    private fun publicEvents(): String = bean<TitleProvider>().title.let { device ->
        backend.publicTracking().filter { it.asJsonObject["body"].asJsonObject["hatchDevice"]?.asString == device }.joinToString()
    }

    @Test
    fun startEventsReachTheBackend() {
        val nav = start()
        // before sign-in the events go to the public endpoint, after it to the user's
        val events = { publicEvents() + backend.tracking().toString() }
        // idleUntil returns quietly on timeout, so the assertion below fails the test and shows
        // the event text that actually arrived.
        idleUntil { events().let { "ACTIVITY_LAUNCH_FIRST" in it && "ACTIVITY_TO_FOREGROUND" in it } }
        assertTrue(events(), events().let { "ACTIVITY_LAUNCH_FIRST" in it && "ACTIVITY_TO_FOREGROUND" in it })
    }

    @Test
    fun leanplumStartsWithTheApp() {
        start()
        assertNotNull(App.instance.leanplumService)
    }

    @Test
    fun thePremiumFlowIsReportedToAppsFlyer() {
        val nav = start()
        // Debug logging is switched on before navigating, so that AppsFlyer logs the event to
        // where ShadowLog captures it.
        AppsFlyerLib.getInstance().setDebugLog(true)

        nav.navigateSafeWithEventNoOptions(R.id.action_global_purchase)
        idleUntil { ShadowLog.getLogs().any { it.tag.startsWith("AppsFlyer") && "premium_flow_started" in it.msg } }
        assertTrue(ShadowLog.getLogs().any { it.tag.startsWith("AppsFlyer") && "premium_flow_started" in it.msg })
    }

    @Test
    fun theDebugTrailHoldsTheScreensAndTheBackStack() {
        val trail = Analytics.create()
        // Only lines added after this count are checked, so lines already in the trail cannot
        // satisfy the assertions.
        val linesBefore = trail.lines.size

        val nav = start()
        nav.navigate(R.id.action_global_control_center)
        idleUntil { nav.currentDestination?.id == R.id.controlCenterMain }

        val lines = trail.lines.drop(linesBefore)
        assertTrue(lines.toString(), lines.any { it.startsWith("NavHost created") })
        assertTrue(lines.toString(), lines.any { it.startsWith("Navigation: RoomsFragment") })
        assertTrue(lines.toString(), lines.any { it.startsWith("Navigation: ControlCenterFragment") })
        // The recent destinations must begin with the control center, the screen opened last, and
        // the back stack must name its destination id.
        assertTrue(trail.core.values[DebugService.RECENT_DESTINATIONS_KEY]!!.startsWith("ControlCenterFragment"))
        assertTrue(trail.core.values[DebugService.CURRENT_BACKSTACK_KEY]!!.contains("id:${R.id.controlCenterMain}"))
    }
}
