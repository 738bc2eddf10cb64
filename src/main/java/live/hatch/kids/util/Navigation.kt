/*
 * Sends analytics events with an optional context parameter prepended to the extras, and also
 * forwards them to the app's leanplumService when a second event name is given and that service is
 * non-null.
 */
package live.hatch.kids.util

import app.analytics3.AnalyticsLogger
import live.hatch.kids.App
import live.hatch.kids.service.AppsFlyerService
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Tracks analytics events.
 */
object Navigation : KoinComponent {

    private val analytics: AnalyticsLogger by inject()
    private val appsFlyer: AppsFlyerService by inject()

    fun endSession() {
        appsFlyer.trackPremiumFlowStarted()
    }

    /**
     * Track an event in analytics and optionally in Leanplum
     */
    fun trackEvent(event: String, leanplumEvent: String?, context: String? = null, vararg extraParams: Pair<String, String?>) {
        // With context "home" and extras ("a","b"), params become context=home, a=b; a null
        // context passes the extras unchanged.
        val paramsToUse = context?.let {
            arrayOf(Pair("context", context), *extraParams)
        } ?: extraParams
        // If an extra also uses the key "context", mapOf keeps the later extra value.
        analytics.logUserEvent(event, mapOf(*paramsToUse))
        leanplumEvent?.let {
            App.instance.leanplumService?.trackEvent(it, *paramsToUse)
        }
    }
}
