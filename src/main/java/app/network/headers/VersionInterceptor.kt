package app.network.headers

import p.f0
import p.x
import rx.functions.Action0

class VersionInterceptor(
    versionCode: Int,
    private val callback: Action0?
) : HeadersInterceptor(mapOf(Pair(HEADER_VERSION_NAME, versionCode.toString()))) {

    override fun intercept(chain: x.a): f0 {
        val response = super.intercept(chain)

        // The response is still passed back after the callback runs.
        if (response.j == 465) {
            callback?.call()
        }

        return response
    }

    companion object {
        private const val HEADER_VERSION_NAME = "X-Hatch-Version"
    }
}
