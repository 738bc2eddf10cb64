/*
 * Creates the AppLifecycleMonitor singleton from the Application. CoreConfigDefinition re-exposes
 * this same instance as ActivityHost.
 */
package live.hatch.kids.di

import app.config.AppLifecycleMonitor
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope

 object DeviceConfigDefinition {
    fun createDeviceConfig(scope: Scope): AppLifecycleMonitor {
        return AppLifecycleMonitor(scope.androidApplication())
    }
}
