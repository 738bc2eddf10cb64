/*
 * Builds ApiServices with a bound reference to the session's refreshSession, so resolving it first
 * builds the AuthenticationService. Billing takes its billingApi from this bean.
 */
package live.hatch.kids.di

import app.errors.ApiServices
import app.auth.session.AuthProviderSession
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

internal object HttpClientFactoryDefinition {
    fun createHttpClientFactory(scope: Scope): ApiServices {
        return ApiServices(
            scope.get<AuthProviderSession>()::refreshSession,
            scope.androidContext(),
            scope.get(),
            scope.get()
        )
    }
}
