/*
 * Builds the NetworkService served as ServiceProvider. It passes the Android context, two resolved
 * beans, the client API URL run through backendUrl, and an empty list.
 */
package live.hatch.kids.di

import app.analytics3.ServiceProvider
import app.imageload.NetworkService
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

internal object ApiClientDefinition {
    fun createApiClient(scope: Scope): ServiceProvider {
        return NetworkService(
            scope.androidContext(),
            scope.get(),
            backendUrl("https://api.prod.app.example/client-api/1/"),
            scope.get(),
            emptyList()
        )
    }
}
