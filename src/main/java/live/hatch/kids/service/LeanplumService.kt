/*
 * Connects the app to the Leanplum SDK. The constructor starts the SDK and tracks a first-launch
 * event, using a shared-preferences flag. It also registers a foreground hook and starts an
 * endless loop, and both trigger content refreshes that are throttled to once every three minutes.
 * When the SDK reports that its start has finished, the service copies the user's identity and
 * attributes into Leanplum and writes the Leanplum device ID back into the profile through the
 * repository. Public methods track events, always adding a release attribute.
 */
package live.hatch.kids.service

import android.app.Application
import android.content.Context
import androidx.core.content.edit
import app.auth.session.AuthProviderSession
import app.core.lifecycle.onAppForeground
import com.leanplum.Leanplum
import com.leanplum.LeanplumActivityHelper
import com.leanplum.LeanplumDeviceIdMode
import com.leanplum.annotations.Parser
import com.leanplum.callbacks.StartCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import live.hatch.data.user.OwnProfile
import live.hatch.kids.repository.ProfileRepository
import live.hatch.kids.repository.safeSubscribeData
import notify.events.HandlerRegistryImpl
import timber.log.Timber

/**
 * Each instance registers its own foreground hook and starts its own endless loop, so a second
 * instance doubles the events and refreshes.
 */
class LeanplumService(
    application: Application,
    private val profileRepository: ProfileRepository,
    private val authenticationService: AuthProviderSession,
) {

    companion object {

        private const val PREFS_NAME = "leanplum_state"
        private const val FIRST_STARTUP_KEY = "first_startup"

        // In Milliseconds
        private const val CONTENT_UPDATE_INTERVAL_MS = 3 * 60 * 1000L
        private const val UI_SETTLE_DELAY_MS = 5_000L
        private const val PERIODIC_UPDATE_INTERVAL_MS = 1 * 60 * 1000L
        private const val EVENT_RESEND_DELAY_MS = 5_000L
        private const val RETRY_DELAY_MS = 10_000L
    }

    /**
     * The value -1 means no update has run yet, and -1 plus the interval never exceeds a real
     * clock time, so the first check always passes.
     */
    private var lastContentUpdateMs = -1L

    init {
        try {
            Leanplum.setApplicationContext(application)
            Leanplum.setDeviceIdMode(LeanplumDeviceIdMode.ADVERTISING_ID)
            // The callback ignores success, so identity and attribute setup also runs after a
            // failed start.
            Leanplum.addStartResponseHandler(object : StartCallback() {
                override fun onResponse(success: Boolean) {
                    onLeanplumInitialized()
                }
            })
            Parser.parseVariables(application)
            LeanplumActivityHelper.enableLifecycleCallbacks(application)
            Leanplum.setAppIdForProductionMode(
                "YOUR_LEANPLUM_APP_ID",
                "YOUR_LEANPLUM_PRODUCTION_KEY"
            )
            Leanplum.start(application)
            Timber.d("Leanplum started")
        } catch (e: Exception) {
            Timber.e(e, "Initialization error")
        }

        val sharedPrefs = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        // If this is the first app launch, fire the event.
        val isFirstStartup = sharedPrefs.getBoolean(FIRST_STARTUP_KEY, false)
        // A missing key reads as false, which counts as a first launch. The flag is written before
        // the event is tracked, so later launches skip it.
        if (!isFirstStartup) {
            sharedPrefs.edit {
                putBoolean(FIRST_STARTUP_KEY, true)
            }
            trackEvent("ACTIVITY_LAUNCH_FIRST")
        }

        application.onAppForeground {
            trackEvent("ACTIVITY_TO_FOREGROUND")

            // The refresh runs five seconds after the app comes to the foreground. It still goes
            // through the throttle.
            GlobalScope.launch(Dispatchers.Main) {
                delay(UI_SETTLE_DELAY_MS)
                forceContentUpdate()
            }
        }

        GlobalScope.launch(Dispatchers.Main) {
            // This loop lives on GlobalScope for the whole process. The first refresh happens at 1
            // min because the timestamp starts at -1, then at 4 min and 7 min, since the ticks at
            // 2 and 3 min fall inside the window.
            while (true) {
                // Checked every minute, throttled to the content update interval
                delay(PERIODIC_UPDATE_INTERVAL_MS)
                forceContentUpdate()
            }
        }
    }

    private fun forceContentUpdate(force: Boolean = false) {
        val now = System.currentTimeMillis()
        // A forced update also resets the timestamp, so the next periodic refresh waits a full
        // interval after it.
        if (force || now >= lastContentUpdateMs + CONTENT_UPDATE_INTERVAL_MS) {
            lastContentUpdateMs = now

            Leanplum.forceContentUpdate()
            Timber.d("Forced Leanplum content update")
        }
    }

    private fun currentProfile(): OwnProfile? {
        return profileRepository.getOwnProfile()
    }

    private fun onLeanplumInitialized() {
        Timber.d("Leanplum start finished, device ID: ${Leanplum.getDeviceId()}")

        // The subscription is made before the current profile is read, so later profile changes
        // also reach Leanplum.
        HandlerRegistryImpl.safeSubscribeData<OwnProfile>("profile-updated") { setUserIdentity(it) }

        setUserIdentity(currentProfile())
        // Signing out only changes this attribute. The Leanplum user ID stays set.
        authenticationService.addSignOutAction {
            // User has just signed out.
            setUserAttributes("isSignedIn" to "No")
        }

        // setUserIdentity already calls updateDeviceId, so when a profile exists the device ID is
        // written twice.
        updateDeviceId(currentProfile())

        // Set app-specific attributes
        setUserAttributes("environment" to "prod")
        setUserAttributes("kids_release" to "2")
        setUserAttributes("flavour" to "googleProd")
    }

    private fun setUserIdentity(user: OwnProfile?) {
        if (user == null) return
        // The parent profile ID wins over the profile's own ID. If both are null, nothing is set,
        // not even isSignedIn.
        val userId = user.parentProfileId ?: user.id ?: return

        Timber.d("Set Leanplum user ID: $userId")

        // Anonymous users don't get a Leanplum user ID.
        if (!user.isAnonymous) {
            Leanplum.setUserId(userId)
        }

        // User has signed in
        setUserAttributes("isSignedIn" to "Yes")

        updateDeviceId(user)
    }

    /**
     * Each failure schedules another attempt 10 s later using a freshly read profile, so attempts
     * repeat until one succeeds.
     */
    private fun retryUpdateDeviceId() {
        GlobalScope.launch {
            delay(RETRY_DELAY_MS)
            updateDeviceId(currentProfile())
        }
    }

    private fun setUserAttributes(vararg attributes: Pair<String, Any?>) {
        Timber.d("Set Leanplum user attributes: ${attributes.contentToString()}")
        Leanplum.setUserAttributes(mapOf(*attributes))
    }

    private fun updateDeviceId(user: OwnProfile?) {
        user?.let {
            GlobalScope.launch {
                // apply changes the profile object in place before it is sent.
                val result = profileRepository.updateProfile(it.apply {
                    deviceId = Leanplum.getDeviceId()
                })
                if (result.error != null) {
                    Timber.e(result.error!!.asThrowable(), "Device ID update error")
                    retryUpdateDeviceId()
                } else {
                    result.value
                }
            }
        }
    }

    fun trackContentEvent(event: String, context: String, vararg extraParams: Pair<String, Any?>) {
        Timber.d("Browse content event: $event, context: $context")

        // The context pair comes last, so it overrides any "context" key in extraParams, because
        // mapOf keeps the last value for a duplicate key.
        trackEvent(event, *extraParams, "context" to context)

        // The same event is sent a second time five seconds later, so it is recorded twice.
        GlobalScope.launch(Dispatchers.Main) {
            delay(EVENT_RESEND_DELAY_MS)
            Timber.d("Browse content, send again event: $event, context: $context")

            trackEvent(event, *extraParams, "context" to context)
        }
    }

    fun refreshContent() {
        forceContentUpdate(force = true)
    }

    fun onLanguageChanged() = refreshContent()

    fun trackEvent(
        event: String,
        vararg params: Pair<String, Any?>,
    ) {
        Timber.d("Track Leanplum event: $event, params. ${params.contentToString()}")

        // The release pair is placed last, so it overrides any caller-supplied "kids_release".
        Leanplum.track(event, mapOf(*params, "kids_release" to "2"))
    }
}
