/*
 * Builds the OwnProfileViewModel from six beans, with the fifth pinned to SchedulerProvider.
 * MainModuleDefinition builds it at Koin start and calls start() on it.
 */
package live.hatch.kids.di

import app.runtime2.OwnProfileViewModel
import app.analytics3.SchedulerProvider
import org.koin.core.scope.Scope

internal object SignInManagerDefinition {
    fun createSignInManager(scope: Scope): OwnProfileViewModel {
        return OwnProfileViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get<SchedulerProvider>(),
            scope.get()
        )
    }
}
