/*
 * Sends the carrier country code and the SIM and network MCC and MNC as fixed headers, with any
 * null value sent as an empty string. It also runs an optional callback whenever a response comes
 * back with status 480. The secondary constructor takes these values from a ResultHandler's
 * runtime environment. They are captured at construction, so later changes in that environment do
 * not reach an existing instance.
 */
package app.network.headers

import app.analytics3.ResultHandler
import okhttp3.Response
import okhttp3.Interceptor
import rx.functions.Action0

open class NetworkInfoInterceptor(
    private val callback: Action0?,
    carrierCountryCode: String?,
    simMcc: String?,
    simMnc: String?,
    networkMcc: String?,
    networkMnc: String?
) : HeadersInterceptor(
    mapOf(
        Pair(HEADER_CARRIER_COUNTRY_CODE, carrierCountryCode ?: ""),
        Pair(HEADER_SIM_MCC, simMcc ?: ""),
        Pair(HEADER_SIM_MNC, simMnc ?: ""),
        Pair(HEADER_NETWORK_MCC, networkMcc ?: ""),
        Pair(HEADER_NETWORK_MNC, networkMnc ?: ""))
) {

    constructor(callback: Action0?, runtimeService: ResultHandler) : this(
        callback,
        runtimeService.currentAppRuntimeEnv.carrierCountryCode,
        runtimeService.currentAppRuntimeEnv.mcc,
        runtimeService.currentAppRuntimeEnv.mnc,
        runtimeService.currentAppRuntimeEnv.networkMcc,
        runtimeService.currentAppRuntimeEnv.networkMnc
    )

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = super.intercept(chain)

        // The response is still returned to the caller after the callback runs.
        if (response.code() == 480) {
            callback?.call()
        }

        return response
    }

    companion object {
        const val HEADER_CARRIER_COUNTRY_CODE = "x-hatch-carrier-country-code"
        const val HEADER_SIM_MCC = "x-hatch-sim-mcc"
        const val HEADER_SIM_MNC = "x-hatch-sim-mnc"
        const val HEADER_NETWORK_MCC = "x-hatch-network-mcc"
        const val HEADER_NETWORK_MNC = "x-hatch-network-mnc"
    }
}
