/*
 * OkHttp interceptor that copies each request, sets first the fixed headers from the constructor
 * and then those from getHeaders, and passes the copy down the chain.
 */
package app.network.headers

import okhttp3.Response
import okhttp3.Interceptor

open class HeadersInterceptor(private val headers: Map<String, String>) : Interceptor {

    open fun getHeaders(): Map<String, String> = mapOf()

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val request = original.newBuilder()
                .apply {
                    for ((key, value) in headers) {
                        header(key, value)
                    }

                    // These are applied second, so a dynamic header replaces a fixed one of the
                    // same name.
                    for ((key, value) in getHeaders()) {
                        header(key, value)
                    }
                }
                .build()

        return chain.proceed(request)
    }
}
