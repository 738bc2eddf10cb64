/*
 * A function object that asks the owner's Koin container for an AuthProviderSession each time it
 * is invoked; it stores no instance itself.
 */
package live.hatch.kids.repository

import app.auth.session.AuthProviderSession
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [AuthProviderSession] from Koin when first needed.
 */
class ProfileRepositoryInject1(
    val owner: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : () -> AuthProviderSession {
    public override fun invoke(): AuthProviderSession {
        val koin = owner.getKoin();
        // The qualifier and parameters may be null and are passed to Koin as they are.
        return koin.get<AuthProviderSession>(qualifier, parameters);
    }
}
