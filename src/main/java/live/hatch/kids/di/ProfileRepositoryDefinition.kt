/*
 * Creates the ProfileRepository from the Android context. The callback in
 * AuthenticationServiceDefinition looks up this singleton when it runs.
 */
package live.hatch.kids.di

import live.hatch.kids.repository.ProfileRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

internal object ProfileRepositoryDefinition {
    fun createProfileRepository(scope: Scope): ProfileRepository {
        return ProfileRepository(scope.androidContext())
    }
}
