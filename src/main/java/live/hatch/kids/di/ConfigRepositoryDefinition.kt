/*
 * Creates the ConfigRepository from the Android context. RepositoriesModuleDefinition registers it
 * as a singleton that is built on first lookup.
 */
package live.hatch.kids.di

import live.hatch.kids.repository.ConfigRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

internal object ConfigRepositoryDefinition {
    fun createConfigRepository(scope: Scope): ConfigRepository {
        return ConfigRepository(scope.androidContext())
    }
}
