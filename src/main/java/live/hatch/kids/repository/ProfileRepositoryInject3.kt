/*
 * A function object that asks the owner's Koin container for an EmailSignInRepository each time it
 * is invoked; it keeps no instance of its own.
 */
package live.hatch.kids.repository

import app.runtime2.EmailSignInRepository
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [EmailSignInRepository] from Koin when first needed.
 */
class ProfileRepositoryInject3(
    val owner: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : () -> EmailSignInRepository {
    public override fun invoke(): EmailSignInRepository {
        val koin = owner.getKoin();
        // The qualifier and parameters may be null and are passed to Koin as they are.
        return koin.get<EmailSignInRepository>(qualifier, parameters);
    }
}
