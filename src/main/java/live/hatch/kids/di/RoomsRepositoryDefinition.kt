/*
 * Creates a dependency-free RoomsRepository, registered as a lazily built singleton.
 */
package live.hatch.kids.di

import live.hatch.kids.repository.RoomsRepository
import org.koin.core.scope.Scope

internal object RoomsRepositoryDefinition {
    fun createRoomsRepository(scope: Scope): RoomsRepository {
        return RoomsRepository()
    }
}
