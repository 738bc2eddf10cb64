/*
 * Creates a dependency-free ItemRepository, registered as a lazily built singleton.
 */
package live.hatch.kids.di

import live.hatch.kids.repository.ItemRepository
import org.koin.core.scope.Scope

internal object ItemRepositoryDefinition {
    fun createItemRepository(scope: Scope): ItemRepository {
        return ItemRepository()
    }
}
