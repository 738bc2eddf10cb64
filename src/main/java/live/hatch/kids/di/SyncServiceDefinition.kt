/*
 * Builds the PhoneNumberAuthProvider, served as AuthRequester. Before returning it, it links that
 * same instance into the AuthProviderSession under PHONE_NUMBER_VERIFICATION, so resolving this
 * bean also builds the authentication service.
 */
package live.hatch.kids.di

import app.auth.session.AuthProviderSession
import app.auth.session.AuthRequester
import app.auth.rx.PhoneNumberAuthProvider
import live.hatch.data.authentication.AuthenticationProviderType
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

 object SyncServiceDefinition {
    fun createSyncService(scope: Scope): AuthRequester {
        return PhoneNumberAuthProvider(
            scope.androidContext(),
            scope.get(),
            scope.get()
        ).also { scope.get<AuthProviderSession>().linkProvider(AuthenticationProviderType.PHONE_NUMBER_VERIFICATION, it) }
    }
}
