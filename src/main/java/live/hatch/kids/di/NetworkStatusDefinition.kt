/*
 * Creates the ConnectivityMonitor, served as ConnectivitySource, from the Android context, with
 * one shared instance per Koin container.
 */
package live.hatch.kids.di

import app.analytics3.ConnectivitySource
import app.imageload.ConnectivityMonitor
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

 object NetworkStatusDefinition {
    fun createNetworkStatus(scope: Scope): ConnectivitySource {
        return ConnectivityMonitor(scope.androidContext())
    }
}
