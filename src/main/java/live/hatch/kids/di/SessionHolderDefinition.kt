/*
 * Creates the DeviceStore, served as TitleProvider, from the Android context, with one shared
 * instance through single.
 */
package live.hatch.kids.di

import app.runtime2.DeviceStore
import app.analytics3.TitleProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

 object SessionHolderDefinition {
    fun createSessionHolder(scope: Scope): TitleProvider {
        return DeviceStore(scope.androidContext())
    }
}
