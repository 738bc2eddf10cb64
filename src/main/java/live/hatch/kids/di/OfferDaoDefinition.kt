/*
 * Returns the offer DAO of the shared AppDatabase singleton, the same Room instance the other DAOs
 * use.
 */
package live.hatch.kids.di

import live.hatch.data.room.OfferDao
import live.hatch.kids.db.AppDatabase
import org.koin.core.scope.Scope

internal object OfferDaoDefinition {
    fun createOfferDao(scope: Scope): OfferDao {
        return (scope.get() as AppDatabase).offerDao()
    }
}
