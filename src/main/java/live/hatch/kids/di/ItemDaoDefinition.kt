/*
 * Returns the item DAO of the shared AppDatabase singleton, the same Room instance the other DAOs
 * use.
 */
package live.hatch.kids.di

import live.hatch.data.room.ItemDao
import live.hatch.kids.db.AppDatabase
import org.koin.core.scope.Scope

internal object ItemDaoDefinition {
    fun createItemDao(scope: Scope): ItemDao {
        return (scope.get() as AppDatabase).itemDao()
    }
}
