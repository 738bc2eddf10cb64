package live.hatch.kids.di

import app.core.common.network.ApiClient
import app.auth.session.AuthProviderSession
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

internal object HttpClientFactoryDefinition {
    fun createHttpClientFactory(scope: Scope): ApiClient {
        // Passes a bound method reference, so AuthProviderSession is resolved now, when this
        // singleton is built.
        return ApiClient(
            scope.get<AuthProviderSession>()::convertToAuthenticatedClient,
            scope.androidContext(),
            scope.get(),
            scope.get()
        )
    }
}
