/*
 * Sends the version code as a fixed header and runs an optional callback when a response has
 * status 465. The response is returned unchanged either way.
 */
package app.network.headers

import okhttp3.Response
import okhttp3.Interceptor
import rx.functions.Action0

class VersionInterceptor(
    versionCode: Int,
    private val callback: Action0?
) : HeadersInterceptor(mapOf(Pair(HEADER_VERSION_NAME, versionCode.toString()))) {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = super.intercept(chain)

        if (response.code() == 465) {
            callback?.call()
        }

        return response
    }

    companion object {
        private const val HEADER_VERSION_NAME = "X-Hatch-Version"
    }
}
