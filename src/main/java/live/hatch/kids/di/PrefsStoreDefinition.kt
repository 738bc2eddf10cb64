/*
 * Creates the NetworkInfoProvider from the Android context. MainModuleDefinition serves it as a
 * lazily built singleton.
 */
package live.hatch.kids.di

import app.runtime2.NetworkInfoProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

 object PrefsStoreDefinition {
    fun createPrefsStore(scope: Scope): NetworkInfoProvider {
        return NetworkInfoProvider(scope.androidContext())
    }
}
