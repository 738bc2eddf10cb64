/*
 * Builds the AuthenticationService that the graph resolves as AuthProviderSession, from the
 * Android context, five resolved beans and a callback. HttpClientFactoryDefinition binds this
 * singleton's refreshSession, and SyncServiceDefinition links the phone provider into it.
 */
package live.hatch.kids.di

import app.auth.session.AuthProviderSession
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import live.hatch.data.signin.SignOutReason
import live.hatch.kids.repository.ProfileRepository
import live.hatch.service.impl.authentication.AuthenticationService
import notify.dispatch.dispatchEvent
import notify.events.HandlerRegistryImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import timber.log.Timber

 object AuthenticationServiceDefinition {
    fun createAuthenticationService(scope: Scope): AuthProviderSession {
        return AuthenticationService(
            scope.androidContext(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            { isBackground, reason ->
                Timber.d("isBackground=$isBackground, reason=$reason")
                // The callback gets a background flag and a reason, and always logs both. With no
                // own profile, or an anonymous one, it does nothing more. Otherwise a coroutine
                // first dispatches service-logged-out, with true only when the reason is
                // SignOutReason.SERVICE, and then forces a profile refresh.
                scope.get<ProfileRepository>().getOwnProfile()?.let {
                    if (!it.isAnonymous) GlobalScope.launch {
                        HandlerRegistryImpl.dispatchEvent(
                            "service-logged-out",
                            reason == SignOutReason.SERVICE
                        )
                        scope.get<ProfileRepository>().getProfile(forceUpdate = true)
                    }
                }
            }
        )
    }
}
