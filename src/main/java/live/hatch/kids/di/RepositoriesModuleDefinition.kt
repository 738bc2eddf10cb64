/*
 * Registers seven repository singletons on the receiving Module. None uses createdAtStart, so each
 * one is built on its first lookup. The profile repository registered here is the one the callback
 * in AuthenticationServiceDefinition reads.
 */
package live.hatch.kids.di

import org.koin.core.module.Module

object RepositoriesModuleDefinition {
    fun Module.defineRepositoryBeans() {
        single { GameSessionRepositoryDefinition.createGameSessionRepository(this) }
        single { RoomsRepositoryDefinition.createRoomsRepository(this) }
        single { ConfigRepositoryDefinition.createConfigRepository(this) }
        single { ProfileRepositoryDefinition.createProfileRepository(this) }
        single { ItemRepositoryDefinition.createItemRepository(this) }
        single { TrialRepositoryDefinition.createTrialRepository(this) }
        single { OffersRepositoryDefinition.createOffersRepository(this) }
    }
}
