/*
 * Hosts the app's navigation graph, with a loading overlay over it, in the language App keeps.
 * onCreate wires the data binding and forwards each destination change, with the orientation, to
 * MainViewModel. It also turns three of the view model's flags into dialogs that are never
 * stacked. Each onResume signs in when needed and refreshes the app config. Back presses reach a
 * shown GameFragment first, and the public overlay methods let game and menu screens show or hide
 * the loading switcher.
 */
package live.hatch.kids

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.analytics3.ActivityHost
import app.data.maps.withNewLocale
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import live.hatch.kids.databinding.ActivityMainBinding
import live.hatch.kids.game.GameFragment
import live.hatch.kids.repository.ConfigRepository
import live.hatch.kids.repository.ProfileRepository
import live.hatch.kids.util.disableRotationAnimation
import live.hatch.kids.util.enableImmersiveMode
import live.hatch.kids.widget.dialogs.EndOfLifeDialog
import live.hatch.kids.widget.dialogs.ForcedUpdateDialog
import live.hatch.kids.widget.dialogs.ReAuthDialog
import org.koin.core.KoinComponent
import org.koin.core.get
import java.util.Locale

class MainActivity : AppCompatActivity(), KoinComponent {

    private val viewModel: MainViewModel by viewModels()

    private lateinit var binding: ActivityMainBinding

    override fun attachBaseContext(newBase: Context) {
        // attachBaseContext runs before onCreate, so every resource this activity loads uses
        // languageOrDefault: the language chosen in the settings, or else the device's.
        // App.instance is already set, because the Application's onCreate runs before any
        // activity.
        super.attachBaseContext(newBase.withNewLocale(Locale(App.instance.languageOrDefault)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableImmersiveMode()
        disableRotationAnimation()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        // Lets LiveData bound in the layout follow this activity's lifecycle.
        binding.lifecycleOwner = this
        viewModel.reportLifecycleState(lifecycle.currentState)
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Each destination change also passes the current orientation.
        navHost.navController.addOnDestinationChangedListener { controller, destination, _ ->
            viewModel.onDestinationChanged(controller, destination, resources.configuration.orientation)
        }
        // The overlay starts hidden.
        binding.loadingSwitcher.setLoading(false)
        // HTTP 465: this version may no longer be used; HTTP 480: the service has ended.
        viewModel.updateRequired.observe(this, Observer { if (it) ForcedUpdateDialog.showIfAbsent(supportFragmentManager) })
        viewModel.serviceEnded.observe(this, Observer { if (it) EndOfLifeDialog.showIfAbsent(supportFragmentManager) })
        // Checking by tag keeps repeated true values from stacking several re-auth dialogs.
        viewModel.serviceLoggedOut.observe(this, Observer {
            if (it && supportFragmentManager.findFragmentByTag(REAUTH_TAG) == null) {
                ReAuthDialog().show(supportFragmentManager, REAUTH_TAG)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // signs in anonymously while there is no session; the profile (and with it the subscription
        // state) is fetched again each time the app shows, then the app configs (theme, plans, sign-in methods)
        lifecycleScope.launch {
            // Launched in lifecycleScope, so the work is cancelled when the activity is destroyed.
            // A resume during a running attempt starts another one.
            get<ProfileRepository>().ensureSignedIn()
            get<ConfigRepository>().getAppConfig(refresh = true)
        }
    }

    /** A link for the running app (singleTask), e.g. the re-sign-in dialog's: Navigation opens its destination. */
    override fun onNewIntent(intent: Intent?) {
        // With the singleTask launch mode, a new link reaches the running activity here instead of
        // onCreate.
        super.onNewIntent(intent)
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.handleDeepLink(intent)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only ORIENTATION_PORTRAIT counts as portrait; landscape and undefined both give false.
        viewModel.setPortraitMode(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are forwarded after super, so fragments are told first and
        // ActivityHost next.
        get<ActivityHost>().handlePermissionResult(ActivityHost.PermissionResult(requestCode, permissions, grantResults))
    }

    override fun onBackPressed() {
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        val current = navHost?.childFragmentManager?.primaryNavigationFragment
        // A GameFragment that returns true consumes the press. A false result, a null result or
        // any other screen falls back to the default back behaviour.
        if ((current as? GameFragment)?.handleBackPressed() != true) super.onBackPressed()
    }

    fun onGameFragmentResumed() = hideLoadingOverlay()

    /**
     * The main menu is the loading overlay without a job.
     */
    fun showMainMenu(animate: Boolean, animateBack: Boolean, accentColor: Int?) =
        showLoadingOverlay(animate, animateBack, accentColor, null)

    fun hideMainMenu() = hideLoadingOverlay()

    /**
     * A null accentColor leaves the action button's colour as it was.
     */
    fun showLoadingOverlay(animate: Boolean, animateBack: Boolean, accentColor: Int?, job: Job?) {
        accentColor?.let { binding.actionButton.setBackgroundColor(it) }
        binding.loadingSwitcher.showRainbowLoading(animate, animateBack, job)
    }

    /**
     * Hiding is always animated, whichever method calls it.
     */
    fun hideLoadingOverlay() = binding.loadingSwitcher.setLoading(false, animate = true)

    companion object {
        // Tag used to look up a shown re-auth dialog before adding another.
        private const val REAUTH_TAG = "reauth"
    }
}
