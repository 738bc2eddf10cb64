/*
 * Backs the control center menu. The active profile from the repository is exposed as LiveData,
 * and the upgrade, display-name and custom-name values are mapped from it. Developer-mode and
 * language changes are forwarded, Google and Samsung subscription details are read from the
 * profile's current value, menu actions are logged to analytics, and sign-out is handled.
 * openSupport builds a session user and, only while the support SDK reports itself initialized,
 * posts a login task and then a show-support task to the same worker handler, in that order.
 */
package live.hatch.kids.controlcenter

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.analytics3.AnalyticsLogger
import app.auth.session.AuthProviderSession
import app.executor.Executors
import app.executor.HandlerExecutor
import app.executor.HandlerPostRunnable
import app.session.LoginTask
import app.session.SessionUser
import app.session.data.SupportModes
import app.version.SdkState
import kotlinx.coroutines.launch
import live.hatch.data.billing.BillingPlatformServiceName
import live.hatch.kids.App
import live.hatch.kids.BaseViewModel
import live.hatch.kids.infra.LocalSettings
import live.hatch.kids.repository.ProfileRepository
import live.hatch.kids.support.ShowSupportTask
import live.hatch.kids.util.logUserEvent
import org.koin.core.inject

class ControlCenterViewModel: BaseViewModel() {

    private val profileRepository: ProfileRepository by inject()
    private val authSession: AuthProviderSession by inject()
    private val analytics: AnalyticsLogger by inject()
    private val localSettings: LocalSettings by inject()

    val ownProfile = profileRepository.activeProfileLiveData
    /**
     * True for every profile that is not anonymous, and re-evaluated whenever the active profile
     * changes.
     */
    val showUpgradeOption: LiveData<Boolean> = ownProfile.map { !it.isAnonymous() }
    /**
     * Prefers the email and falls back to the phone number, so the value is null only when both
     * are null.
     */
    val displayName: LiveData<String?> = ownProfile.map { it.email ?: it.phoneNumber }
    /**
     * A phone-only profile gets a display name from the line above, but false here.
     */
    val hasCustomName: LiveData<Boolean> = ownProfile.map { it.email != null }

    val dev = localSettings._developerModeLiveData
    val featureToggle = localSettings._uiSoundsEnabledLiveData

    fun isDeveloperMode() = localSettings.isDeveloperMode

    fun setDeveloperMode(enabled: Boolean) {
        // Writes through the settings' LiveData rather than through isDeveloperMode, which reads
        // localSettings directly.
        dev.setChecked(enabled)
    }

    fun setLanguage(language: String) {
        analytics.logUserEvent("APP_SELECT_LANGUAGE", "context" to "settings", "language" to language)
        // The language change runs in viewModelScope and is cancelled if the view model is
        // cleared. The notification on the next line fires at once and may run before this
        // coroutine finishes.
        viewModelScope.launch { App.getInstance().setLanguage(language) }
        App.getInstance().leanplumService?.onLanguageChanged()
    }

    /**
     * Reads a snapshot of the profile's current value and is not observed. It is null when no
     * profile is loaded, when there is no paid subscription, or when there is no Google
     * subscription. Otherwise it is the productId of the first paid GOOGLE entry.
     */
    val googleSubscriptionId: String?
        get() = ownProfile.value?.let { subscriber ->
            if (!subscriber.hasPaidSubscription()) null
            else if (subscriber.hasSubscriptionOnPlatform(BillingPlatformServiceName.GOOGLE, false))
                subscriber.subscriptions?.firstOrNull { it?.platform?.isPaid == true && it.platform == BillingPlatformServiceName.GOOGLE }?.productId
            else null
        }

    /**
     * The trailing == true turns the null produced by a missing profile into false.
     */
    val hasSamsungSubscription: Boolean get() = ownProfile.value?.let { subscriber ->
        if (!subscriber.hasPaidSubscription()) false
        else subscriber.hasSubscriptionOnPlatform(BillingPlatformServiceName.SAMSUNG, false)
    } == true

    fun trackCloseDialog() {
        analytics.logUserEvent("APP_CLOSE_DIALOG", "context" to "menu")
    }

    fun trackManageSubscription() {
        analytics.logUserEvent("APP_MANAGE_PREMIUMSUBSCRIPTION", "context" to "menu")
    }

    fun signOut() {
        analytics.logUserEvent("APP_SIGN_OUT", "context" to "settings")
        // The event is logged before the session is cleared.
        authSession.clearSession()
    }

    fun trackShowMenu() {
        analytics.logUserEvent("APP_SHOW_MENU")
    }

    fun trackOpenPrivacyPolicy() {
        analytics.logUserEvent("APP_OPEN_PRIVACYPOLICY", "context" to "settings")
    }

    fun trackOpenOpenSourceLicenses() {
        analytics.logUserEvent("APP_OPEN_OSSL", "context" to "settings")
    }

    fun trackOpenTermsOfService() {
        analytics.logUserEvent("APP_OPEN_TERMSOFSERVICE", "context" to "settings")
    }

    /**
     * The result of getChildProfiles is discarded, so callers must observe ownProfile to see the
     * refresh.
     */
    suspend fun refreshProfile() {
        profileRepository.getChildProfiles(true)
    }

    fun openSupport(activity: Activity) {
        analytics.logUserEvent("APP_OPEN_SUPPORT", "context" to "menu")
        val subscriber = profileRepository.getOwnProfile()
        // The id is null when getOwnProfile returns no profile, and the builder's second argument
        // is always an empty string.
        val sessionUser = SessionUser.SessionUserBuilder(subscriber?.id, "").build()
        // Log the user in on the support SDK's thread once the SDK is ready
        if (SdkState.initialized.get()) {
            (Executors.executor as HandlerExecutor).workerHandler.post(LoginTask(sessionUser))
        }

        // Support screen options
        val enableContactUs = SupportModes.Mode.ALWAYS

        val configMap = HashMap<String, Any>()
        val flags = hashMapOf(
            "enableContactUs" to enableContactUs,
            "gotoConversationAfterContactUs" to false,
            "requireEmail" to false,
            "hideNameAndEmail" to false,
            "enableFullPrivacy" to false,
            "showSearchOnNewConversation" to false,
            "showConversationResolutionQuestion" to false,
            "showConversationInfoScreen" to false,
            "enableTypingIndicator" to false
        )

        // Contact-us is set to ALWAYS, and every other flag is false.
        configMap.putAll(flags)

        // If the SDK is not initialized at this point, no support screen is posted.
        if (SdkState.initialized.get()) {
            val dispatcher = Executors.executor as HandlerExecutor
            // This is posted after the login task on the same worker handler, and it is wrapped
            // with its dispatcher in a HandlerPostRunnable.
            dispatcher.workerHandler.post(HandlerPostRunnable(dispatcher, ShowSupportTask(activity, configMap)))
        }
    }
}
