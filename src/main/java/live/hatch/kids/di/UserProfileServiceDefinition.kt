/*
 * Builds the ObservableFactory, served as AppComponent, from the Android context and three beans
 * that Koin resolves from the constructor's parameter types, with one instance per container.
 */
package live.hatch.kids.di

import app.analytics3.AppComponent
import app.imageload.ObservableFactory
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

 object UserProfileServiceDefinition {
    fun createUserProfileService(scope: Scope): AppComponent {
        return ObservableFactory(
            scope.androidContext(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
