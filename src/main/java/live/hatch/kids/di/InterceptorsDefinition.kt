/*
 * Assembles the OkHttp interceptor list, registered as one singleton: a headers interceptor that
 * adds Accept-Language, a version interceptor, a request-id interceptor and a network-info
 * interceptor. The two Action0 callbacks mark the SessionFlag and FirstRunFlag singletons. They
 * look these flags up only when they run, not when the list is built.
 */
package live.hatch.kids.di

import android.content.Context
import app.errors.RequestIdInterceptor
import app.runtime2.FirstRunFlag
import app.runtime2.SessionFlag
import app.network.headers.AppHeadersInterceptor
import app.network.headers.NetworkInfoInterceptor
import app.network.headers.VersionInterceptor
import live.hatch.kids.App
import okhttp3.Interceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import rx.functions.Action0

 object InterceptorsDefinition {
    private class AcceptLanguageHeaders(
        private val scope: Scope,
        context: Context,
        platform: String,
        deviceType: String,
        appId: String,
        flavour: String
    ) : AppHeadersInterceptor(
        context,
        platform,
        deviceType,
        appId,
        flavour
    ) {

        /**
         * Runs on each header lookup. It copies the parent's headers into a mutable map and sets
         * Accept-Language from App.instance.languageOrDefault, overwriting any value the parent
         * supplied, so a changed language shows up on the next call.
         */
        override fun getHeaders(): Map<String, String> {
            val headers = super.getHeaders().toMutableMap()
            return headers.apply {
                this["Accept-Language"] = App.instance.languageOrDefault
            }
        }
    }

    private class SessionFlushAction(
        private val scope: Scope
    ) : Action0 {
        override fun call() {
            scope.get<SessionFlag>().markTriggered()
        }
    }

    private class CacheFlushAction(
        private val scope: Scope
    ) : Action0 {
        override fun call() {
            scope.get<FirstRunFlag>().markTriggered()
        }
    }

    /**
     * Returns the four interceptors in a fixed list order. VersionInterceptor gets the number 655
     * with the session action, and NetworkInfoInterceptor gets the first-run action plus one
     * resolved bean.
     */
    fun createInterceptors(scope: Scope): List<Interceptor> {
        return listOf(
            AcceptLanguageHeaders(scope, scope.androidContext(), "android", "MOBILE", "com.example.kids", "kids2"),
            VersionInterceptor(655, SessionFlushAction(scope)),
            RequestIdInterceptor(scope.get()),
            NetworkInfoInterceptor(CacheFlushAction(scope), scope.get())
        )
    }
}
