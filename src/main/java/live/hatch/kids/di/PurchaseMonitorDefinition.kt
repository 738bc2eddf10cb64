/*
 * Builds the PrecacheService from five resolved beans, then enables and starts it before
 * returning. MainModuleDefinition creates it at Koin start, so it is running from launch.
 */
package live.hatch.kids.di

import app.imageload.PrecacheService
import org.koin.core.scope.Scope

 object PurchaseMonitorDefinition {
    fun createPurchaseMonitor(scope: Scope): PrecacheService {
        return PrecacheService(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        ).apply { this.setEnabled(true); this.start() }
    }
}
