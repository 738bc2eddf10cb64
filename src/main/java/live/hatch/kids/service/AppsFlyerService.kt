/*
 * Creating the service sets the customer id, then initialises and starts the AppsFlyer SDK, so
 * construction itself has these effects. Events go through track, which logs them and adds a
 * KIDS_RELEASE parameter to each one.
 */
package live.hatch.kids.service

import android.app.Application
import app.runtime2.AppsFlyerKeys
import app.runtime2.SubscriptionEvents
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import live.hatch.data.item.ItemDetails
import live.hatch.kids.repository.ProfileRepository
import timber.log.Timber

/**
 * Install attribution and in-app events through the AppsFlyer SDK; started once, at Koin start.
 */
class AppsFlyerService(
    private val application: Application,
    profileRepository: ProfileRepository
) {

    companion object {
        private const val DEV_KEY = "YOUR_APPSFLYER_DEV_KEY"
    }

    private val appsFlyer = AppsFlyerLib.getInstance()

    init {
        // Set before start, so the install is attributed to the signed-in profile when there is one.
        profileRepository.getOwnProfile()?.let { appsFlyer.setCustomerUserId(it.parentProfileId ?: it.id) }
        appsFlyer.init(DEV_KEY, null, application)
        appsFlyer.start(application)
    }

    fun trackPremiumFlowStarted() = track(SubscriptionEvents.PREMIUM_FLOW_STARTED)

    fun trackContentView(details: ItemDetails) = track(
        AFInAppEventType.CONTENT_VIEW,
        AFInAppEventParameterName.CONTENT_ID to details.itemId,
        AFInAppEventParameterName.CONTENT_TYPE to details.type?.name,
        AppsFlyerKeys.TAGS to details.tags?.joinToString(",")
    )

    private fun track(event: String, vararg params: Pair<String, Any?>) {
        Timber.d("Track AppsFlyer event: $event, params: ${params.contentToString()}")
        // The KIDS_RELEASE pair comes last, so it replaces a caller's parameter with the same key,
        // because mapOf keeps the later pair.
        appsFlyer.logEvent(application, event, mapOf(*params, AppsFlyerKeys.KIDS_RELEASE to "2"))
    }
}
