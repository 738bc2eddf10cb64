/*
 * Creates the TrialRepository from the Android context. RepositoriesModuleDefinition registers it
 * as a lazily built singleton.
 */
package live.hatch.kids.di

import live.hatch.kids.repository.TrialRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

 object TrialRepositoryDefinition {
    fun createTrialRepository(scope: Scope): TrialRepository {
        return TrialRepository(scope.androidContext())
    }
}
