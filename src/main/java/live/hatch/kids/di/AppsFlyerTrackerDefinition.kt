/*
 * Builds the AppsFlyerService from the Application and one resolved bean. MainModuleDefinition
 * creates it eagerly when Koin starts.
 */
package live.hatch.kids.di

import live.hatch.kids.service.AppsFlyerService
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope

 object AppsFlyerTrackerDefinition {
    fun createAppsFlyerTracker(scope: Scope): AppsFlyerService {
        return AppsFlyerService(scope.androidApplication(), scope.get())
    }
}
