/*
 * Creates a dependency-free OffersRepository, registered as a lazily built singleton.
 */
package live.hatch.kids.di

import live.hatch.kids.repository.OffersRepository
import org.koin.core.scope.Scope

internal object OffersRepositoryDefinition {
    fun createOffersRepository(scope: Scope): OffersRepository {
        return OffersRepository()
    }
}
