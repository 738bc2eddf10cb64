/*
 * A function object that asks the owner's Koin container for LocalSettings each time it is
 * invoked; it keeps no instance itself.
 */
package live.hatch.kids.repository

import live.hatch.kids.infra.LocalSettings
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [LocalSettings] from Koin when first needed.
 */
class ProfileRepositoryInject7(
    val owner: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : () -> LocalSettings {
    public override fun invoke(): LocalSettings {
        val koin = owner.getKoin();
        // The qualifier and parameters may be null and are passed to Koin as they are.
        return koin.get<LocalSettings>(qualifier, parameters);
    }
}
