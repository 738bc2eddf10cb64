/*
 * Builds the EmailSignInRepository singleton from the Android context and two further beans, which
 * Koin resolves from the constructor's parameter types.
 */
package live.hatch.kids.di

import app.runtime2.EmailSignInRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

 object EventSenderDefinition {
    fun createEventSender(scope: Scope): EmailSignInRepository {
        return EmailSignInRepository(
            scope.androidContext(),
            scope.get(),
            scope.get()
        )
    }
}
