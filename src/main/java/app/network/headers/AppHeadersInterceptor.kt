/*
 * Adds per-request headers on top of the fixed client, device type, flavour and app id headers
 * handed to the base interceptor. These are the default locale's language tag and, when a stored
 * install referrer has a campaign, that campaign. A new referrer store is read on every request,
 * so a campaign stored later shows up on the requests that follow.
 */
package app.network.headers

import android.content.Context
import app.imageload.InstallReferrerStore
import java.util.Locale

open class AppHeadersInterceptor(
        val context: Context,
        clientType: String,
        deviceType: String,
        appId: String,
        flavor: String)
    : HeadersInterceptor(mapOf(
        Pair(HEADER_CLIENT, clientType),
        Pair(HEADER_DEVICE_TYPE, deviceType),
        Pair(HEADER_FLAVOUR, flavor),
        Pair(HEADER_APP_ID, appId))) {

    companion object {
        const val HEADER_CLIENT = "x-hatch-client"
        const val HEADER_DEVICE_TYPE = "x-hatch-device-type"
        const val HEADER_FLAVOUR = "x-hatch-flavour"
        const val HEADER_APP_ID = "x-hatch-app-id"
        const val HEADER_ACCEPT_LANGUAGE = "Accept-Language"
    }

    override fun getHeaders(): Map<String, String> {
        val headers = mutableMapOf(Pair(HEADER_ACCEPT_LANGUAGE, Locale.getDefault().toLanguageTag()))

        InstallReferrerStore(context).getReferrer()?.let {
            it.campaign?.let {
                headers["x-hatch-campaign"] = it
            }
        }

        return headers
    }
}
