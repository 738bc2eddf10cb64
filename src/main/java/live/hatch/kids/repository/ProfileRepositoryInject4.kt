/*
 * A callable that returns a ResultHandler by querying the owner's Koin container on every invoke,
 * holding no reference between calls.
 */
package live.hatch.kids.repository

import app.analytics3.ResultHandler
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [ResultHandler] from Koin when first needed.
 */
class ProfileRepositoryInject4(
    val owner: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : () -> ResultHandler {
    public override fun invoke(): ResultHandler {
        val koin = owner.getKoin();
        // The nullable qualifier and parameters are forwarded to Koin unchanged.
        return koin.get<ResultHandler>(qualifier, parameters);
    }
}
