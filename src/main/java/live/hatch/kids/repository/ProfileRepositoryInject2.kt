/*
 * A callable that returns an AuthRequester by querying the owner's Koin container on every invoke,
 * holding no reference between calls.
 */
package live.hatch.kids.repository

import app.auth.session.AuthRequester
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [AuthRequester] from Koin when first needed.
 */
class ProfileRepositoryInject2(
    val owner: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : () -> AuthRequester {
    public override fun invoke(): AuthRequester {
        val koin = owner.getKoin();
        // The nullable qualifier and parameters are forwarded to Koin unchanged.
        return koin.get<AuthRequester>(qualifier, parameters);
    }
}
