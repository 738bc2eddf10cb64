package live.hatch.kids

import android.content.Intent
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import app.session.SdkSession
import app.version.SdkState
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.helpshift.support.fragments.SupportFragment
import live.hatch.kids.databinding.FragmentControlCenterBinding
import live.hatch.kids.databinding.ParentalLockDialogBinding
import live.hatch.kids.databinding.RoomsFragmentBinding
import live.hatch.kids.lock.ParentalLockFullscreenDialogFragment
import live.hatch.kids.lock.ParentalLockViewModel
import live.hatch.kids.repository.ProfileRepository
import live.hatch.kids.support.SupportActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.backend.BackendStandIn

/** The support job from the control center: Support logs the profile in to the support SDK and opens its screen. */
class SupportTest : AppTest() {

    /** A special offer takes the home's menu button: these tests go to the menu. */
    @Before
    fun noOffer() {
        val data = BackendStandIn::class.java.getDeclaredField("data").apply { isAccessible = true }.get(backend) as JsonObject
        data.add("offers", JsonArray())
    }

    private lateinit var main: ActivityController<MainActivity>
    private val nav: NavController
        get() = (main.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    private fun current(): Fragment =
        (main.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    private fun <B : ViewDataBinding> binding(fragment: Fragment): B = DataBindingUtil.getBinding(fragment.requireView())!!

    private fun showing(destination: Int): Boolean =
        nav.currentDestination?.id == destination &&
            current().let { it.view != null && it.javaClass.name == (nav.currentDestination as? FragmentNavigator.Destination)?.className }

    /** Start → rooms home → the menu button → the parental lock's answer → the control center's menu. */
    private fun openControlCenter(): FragmentControlCenterBinding {
        main = launchMain()
        idleUntil { showing(R.id.roomsFragment) }
        val rooms = current()
        binding<RoomsFragmentBinding>(rooms).actionButton.performClick()
        idleUntil { rooms.childFragmentManager.fragments.any { it is ParentalLockFullscreenDialogFragment && it.view != null } }
        val lock = rooms.childFragmentManager.fragments.filterIsInstance<ParentalLockFullscreenDialogFragment>().single()
        val equation = ViewModelProvider(lock)[ParentalLockViewModel::class.java].equation
        idleUntil { equation.value != null && bean<ProfileRepository>().getOwnProfile() != null }
        val keys = intArrayOf(R.id.numpad_0, R.id.numpad_1, R.id.numpad_2, R.id.numpad_3, R.id.numpad_4,
            R.id.numpad_5, R.id.numpad_6, R.id.numpad_7, R.id.numpad_8, R.id.numpad_9)
        val numpad = binding<ParentalLockDialogBinding>(lock).numpad
        equation.value!!.evaluate().toString().forEach { numpad.findViewById<View>(keys[it - '0']).performClick() }
        numpad.findViewById<View>(R.id.numpad_ok).performClick()
        idleUntil { showing(R.id.controlCenterMain) }
        return binding(current())
    }

    /** Control center → Support, once the app's start has installed the SDK; the screen it starts. */
    private fun openSupport(): Intent {
        val menu = openControlCenter()
        idleUntil { SdkState.initialized.get() }
        menu.thirdLabel.performClick()
        var started: Intent? = null
        idleUntil { shadowOf(main.get()).nextStartedActivity?.also { started = it } != null }
        return started!!
    }

    @Test
    fun supportLogsTheProfileInAndOpensTheSupportScreen() {
        val started = openSupport()
        assertEquals(SupportActivity::class.java.name, started.component?.className)
        val profile = bean<ProfileRepository>().getOwnProfile()!!
        val users = (SdkState.session as SdkSession).userRepository
        idleUntil { users.getCurrentUser().identifier == profile.id }
        assertEquals(profile.id, users.getCurrentUser().identifier)
        val screen = Robolectric.buildActivity(SupportActivity::class.java, started).setup()
        val support = screen.get().supportFragmentManager.fragments.filterIsInstance<SupportFragment>().single()
        assertTrue(support.requireView().showsOnScreen())
        assertEquals(0, started.getSerializableExtra("enableContactUs"))
        screen.pause().stop().destroy()
    }
}
