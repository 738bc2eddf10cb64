/*
 * Provides the ResultHandler bean as a DefaultRuntimeService built from the Android context, with
 * one shared instance through single.
 */
package live.hatch.kids.di

import app.runtime2.DefaultRuntimeService
import app.analytics3.ResultHandler
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

 object DeviceInfoDefinition {
    fun createDeviceInfo(scope: Scope): ResultHandler {
        return DefaultRuntimeService(scope.androidContext())
    }
}
