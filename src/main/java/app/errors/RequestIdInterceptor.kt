package app.errors

import live.hatch.kids.infra.LocalSettings
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Reads the `x-request-id` header of failed responses and stores it for later consumption.
 */
class RequestIdInterceptor(private val localSettings: LocalSettings) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val req = chain.request()
        val resp = chain.proceed(req)
        // Failed responses without the header, and all successful ones, leave the stored id
        // unchanged. It therefore holds the latest failure that carried an id.
        if (!resp.isSuccessful) {
            resp.headers().get("x-request-id")?.let {
                localSettings.latestFailedRequestId = it
            }
        }
        return resp
    }

}
