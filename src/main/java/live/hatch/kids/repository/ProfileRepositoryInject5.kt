/*
 * A function object that asks the owner's Koin container for a UserDataCacheService each time it
 * is invoked; it stores no instance itself.
 */
package live.hatch.kids.repository

import live.hatch.kids.service.UserDataCacheService
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [UserDataCacheService] from Koin when first needed.
 */
class ProfileRepositoryInject5(
    val owner: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : () -> UserDataCacheService {
    public override fun invoke(): UserDataCacheService {
        val koin = owner.getKoin();
        // The qualifier and parameters may be null and are passed to Koin as they are.
        return koin.get<UserDataCacheService>(qualifier, parameters);
    }
}
