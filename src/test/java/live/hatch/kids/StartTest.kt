/*
 * Robolectric tests of the app's first launch: where it lands, a single anonymous sign-in, the two
 * version prompts and the toggle activity. Each test launches MainActivity through launchMain and
 * polls with idleUntil where it must wait. The backend object's private records (accounts,
 * profiles, byToken, anonymous, profileId) are read by reflection through field, with the map
 * reads done while holding backend's lock. promptShown puts the version codes back in a finally
 * block, so later tests see the backend as it was.
 */
package live.hatch.kids

import android.content.Context
import android.content.Intent
import androidx.navigation.fragment.NavHostFragment
import app.auth.session.AuthProviderSession
import live.hatch.kids.infra.LocalSettings
import live.hatch.kids.repository.ProfileRepository
import live.hatch.kids.widget.dialogs.EndOfLifeDialog
import live.hatch.kids.widget.dialogs.ForcedUpdateDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {

    /**
     * Each call launches a fresh MainActivity; callers use the returned activity to reach its
     * fragment manager and preferences.
     */
    private fun start() = launchMain().get()

    @Test
    fun startsOnTheRoomsHome() {
        val activity = start()
        // The cast fails the test if the container holds anything but a NavHostFragment.
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

        val nav = navHost.navController
        if (nav.currentDestination?.id == R.id.offerDialog) nav.popBackStack() // the home's offer may already be over it
        assertEquals(R.id.roomsFragment, nav.currentDestination?.id)
    }

    /**
     * getDeclaredField looks only at the object's own class, not inherited fields; the field is
     * made accessible so private members of the backend's records can be read or written.
     */
    private fun field(owner: Any, name: String) = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }

    /**
     * Re-read on every access, so it always reflects the backend's current accounts object.
     */
    private val accounts get() = field(backend, "accounts").get(backend)

    /** The ids of the stand-in's anonymous profiles. */
    private fun anonymousProfiles() = synchronized(backend) {
        (field(accounts, "profiles").get(accounts) as Map<*, *>).filterValues { field(it!!, "anonymous").getBoolean(it) }.keys
    }

    @Test
    fun aFirstStartSignsInAnonymouslyOnce() {
        // Profiles that existed before this start are recorded, so only the ones it adds are
        // compared.
        val before = anonymousProfiles()
        // the stand-in answers nothing for a moment, so the home's first requests come while the start's sign-in is out
        val activity = synchronized(backend) { start().also { idleUntil(1_000) { false } } }
        val profiles = bean<ProfileRepository>()
        // Both the session and the repository are waited on, since either can be ready first.
        idleUntil { bean<AuthProviderSession>().isSignedIn && profiles.getOwnProfile() != null }

        val shown = profiles.getOwnProfile()!!.id
        // The set difference must be exactly the shown id: a second anonymous sign-in would add
        // another id and fail.
        assertEquals(setOf(shown), anonymousProfiles() - before)
        val token = activity.getSharedPreferences("authentication_store", Context.MODE_PRIVATE).getString("authentication_token", null)
        // A missing session for the stored token, including a null token, makes !! fail the test.
        val session = synchronized(backend) { (field(accounts, "byToken").get(accounts) as Map<*, *>)[token]!! }
        assertEquals(shown, field(session, "profileId").get(session)) // the stored token is the shown profile's
    }

    /** Starts the app while the stand-in answers every request with [status] (465 or 480); true if [prompt] shows. */
    private fun promptShown(status: Int, prompt: Class<*>): Boolean {
        // Saved first, so the finally block can restore both codes even if the start or the wait
        // throws.
        val before = backend.minVersionCode to backend.endOfLifeVersionCode
        // Any status other than 465 raises endOfLifeVersionCode instead of minVersionCode;
        // Int.MAX_VALUE is at least any version code the app can have.
        if (status == 465) backend.minVersionCode = Int.MAX_VALUE else backend.endOfLifeVersionCode = Int.MAX_VALUE
        try {
            val activity = start()
            idleUntil { activity.supportFragmentManager.fragments.any(prompt::isInstance) }
            // Checked again once the wait ends, so the result is whether the prompt is actually
            // present.
            return activity.supportFragmentManager.fragments.any(prompt::isInstance)
        } finally {
            backend.minVersionCode = before.first
            backend.endOfLifeVersionCode = before.second
        }
    }

    @Test
    fun anOutdatedVersionGetsTheForcedUpdatePrompt() {
        assertTrue(promptShown(465, ForcedUpdateDialog::class.java))
    }

    @Test
    fun anEndedVersionGetsTheEndOfLifePrompt() {
        assertTrue(promptShown(480, EndOfLifeDialog::class.java))
    }

    @Test
    fun theLeanplumToggleStoresTheSettingAndOpensTheApp() {
        // setup() takes the activity through create, start and resume with the extra set to false.
        val toggle = Robolectric.buildActivity(LPToggleActivity::class.java,
            Intent().putExtra(LPToggleActivity.LP_ENABLED_EXTRA, false)).setup().get()

        assertFalse(bean<LocalSettings>().isLeanplumEnabled())
        // The intent the toggle started must name MainActivity as its component.
        assertEquals(MainActivity::class.java.name, shadowOf(toggle).nextStartedActivity.component?.className)
        assertTrue(toggle.isFinishing)
    }
}
