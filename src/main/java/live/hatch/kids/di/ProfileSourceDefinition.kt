/*
 * Builds the PermissionService, served as SyncController, from two beans that Koin resolves from
 * the constructor's parameter types.
 */
package live.hatch.kids.di

import app.analytics3.SyncController
import app.imageload.PermissionService
import org.koin.core.scope.Scope

internal object ProfileSourceDefinition {
    fun createProfileSource(scope: Scope): SyncController {
        return PermissionService(
            scope.get(),
            scope.get()
        )
    }
}
