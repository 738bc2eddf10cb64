/*
 * Builds the DataRepositoryService, served as ModelStore, from two beans resolved from the
 * constructor's parameter types.
 */
package live.hatch.kids.di

import app.analytics3.ModelStore
import app.imageload.DataRepositoryService
import org.koin.core.scope.Scope

internal object SessionManagerDefinition {
    fun createSessionManager(scope: Scope): ModelStore {
        return DataRepositoryService(
            scope.get(),
            scope.get()
        )
    }
}
