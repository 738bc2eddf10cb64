/*
 * Supplies the login screen's LiveData and analytics events, with its dependencies resolved lazily
 * through Koin. authProviders lists priorityAuths before otherAuths, treats a null list as empty
 * and drops entries without a type. For example, priority [EMAIL] and other [untyped,
 * PHONE_NUMBER_VERIFICATION] give [EMAIL, PHONE_NUMBER_VERIFICATION]. Provider sign-in success
 * triggers a profile reload.
 */
package live.hatch.kids.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.analytics3.AnalyticsLogger
import app.auth.AuthListener
import app.auth2.AuthenticationResponse
import kotlinx.coroutines.launch
import live.hatch.data.authentication.AuthenticationProviderType
import live.hatch.data.user.OwnProfile
import live.hatch.kids.BaseViewModel
import live.hatch.kids.repository.ConfigRepository
import live.hatch.kids.repository.ProfileRepository
import live.hatch.kids.util.logUserEvent
import org.koin.core.inject

class LoginMainViewModel : BaseViewModel() {

    private val analyticsTracker : AnalyticsLogger by inject()
    private val profileRepository: ProfileRepository by inject()
    private val configRepository : ConfigRepository by inject()

    /**
     * Exposed as the repository's own LiveData and not copied into state held here.
     */
    val ownProfile: LiveData<OwnProfile> = profileRepository.ownProfileLiveData

    /**
     * Each flag observes the config for one provider type.
     */
    val phoneAuthAvailable: LiveData<Boolean> = configRepository.observeProviderEnabled(AuthenticationProviderType.PHONE_NUMBER_VERIFICATION)
    val emailAuthAvailable: LiveData<Boolean> = configRepository.observeProviderEnabled(AuthenticationProviderType.EMAIL)

    /** The config's sign-in methods; the provider buttons show those AuthManager has a config for. */
    val authProviders: LiveData<List<AuthenticationProviderType>> = configRepository.configs.map { config ->
        (config.priorityAuths.orEmpty() + config.otherAuths.orEmpty()).mapNotNull { it.type }
    }

    /** A provider sign-in (Google, Amazon) has stored its session; reload the profile for it. */
    val authListener = object : AuthListener {
        override fun onAuthSucceeded(response: AuthenticationResponse) {
            // Runs in viewModelScope and is cancelled if the view model is cleared. The sign-in
            // change is reported before the forced profile fetch.
            viewModelScope.launch {
                profileRepository.onSignInChanged()
                profileRepository.getProfile(forceUpdate = true)
            }
        }

        override fun onAuthFailed(throwable: Throwable?) {
            // Failure is only logged, and throwable may be null.
            timber.log.Timber.e(throwable, "Provider sign-in failed")
        }

        // Start, cancel and finish need no handling here.
        override fun onAuthStarted() {}
        override fun onAuthCancelled() {}
        override fun onAuthFinished() {}
    }

    fun showCloseAppDialog()
    {
        analyticsTracker.logUserEvent(
            "APP_CLOSE_DIALOG",
            Pair("context", "createProfile")
        )
    }

    fun onDisplayed() {
        viewModelScope.launch {
            // refresh = true asks for a fresh config and not a cached one.
            configRepository.getAppConfig(refresh = true)
        }
    }

    /**
     * The option string is logged exactly as the caller passes it.
     */
    fun onLoginOptionSelected(loginAnalyticsType: String)
        = analyticsTracker.logUserEvent(
            "APP_SELECT_SIGNINOPTION",
            Pair("option", loginAnalyticsType),
            Pair("context", "signUp")
        )

    fun onUrlOpened(url: String) {
        // The match is case-sensitive: a url containing "terms" logs the terms event, and any
        // other url, such as one with "Terms" or "privacy", logs the privacy event.
        val events = if(url.contains("terms")) "APP_OPEN_TERMSOFSERVICE" else "APP_OPEN_PRIVACYPOLICY"
        analyticsTracker.logUserEvent(events, Pair("url", url), Pair("context", "login"))
    }
}
