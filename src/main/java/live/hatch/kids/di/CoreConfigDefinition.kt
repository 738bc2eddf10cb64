/*
 * Re-exposes the AppLifecycleMonitor singleton as ActivityHost, so both types share one instance.
 */
package live.hatch.kids.di

import app.config.AppLifecycleMonitor
import app.analytics3.ActivityHost
import org.koin.core.scope.Scope

 object CoreConfigDefinition {
    fun createCoreConfig(scope: Scope): ActivityHost {
        return scope.get() as AppLifecycleMonitor
    }
}
