package app.network.headers

import p.b0
import p.f0
import p.x

open class HeadersInterceptor(private val headers: Map<String, String>) : x {

    /**
     * Called on every request. The empty default means only the constructor headers are added.
     */
    open fun getHeaders(): Map<String, String> = mapOf()

    override fun intercept(chain: x.a): f0 {
        val original = chain.c()
        val request = b0.a(original)
                .apply {
                    // Constructor headers go first, then those from getHeaders.
                    for ((key, value) in headers) {
                        d(key, value)
                    }

                    for ((key, value) in getHeaders()) {
                        d(key, value)
                    }
                }
                .b()

        return chain.a(request)
    }
}
