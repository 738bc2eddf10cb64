/*
 * Creates a GameSessionRepository with no dependencies. RepositoriesModuleDefinition registers it
 * as a singleton, so every lookup shares it.
 */
package live.hatch.kids.di

import live.hatch.kids.service.GameSessionRepository
import org.koin.core.scope.Scope

internal object GameSessionRepositoryDefinition {
    fun createGameSessionRepository(scope: Scope): GameSessionRepository {
        return GameSessionRepository()
    }
}
