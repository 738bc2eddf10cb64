/*
 * A callable that returns an AppDatabase by querying the owner's Koin container on every invoke,
 * holding no reference between calls.
 */
package live.hatch.kids.repository

import live.hatch.kids.db.AppDatabase
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [AppDatabase] from Koin when first needed.
 */
class ProfileRepositoryInject6(
    val owner: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : () -> AppDatabase {
    public override fun invoke(): AppDatabase {
        val koin = owner.getKoin();
        // The nullable qualifier and parameters are forwarded to Koin unchanged.
        return koin.get<AppDatabase>(qualifier, parameters);
    }
}
