/*
 * Returns the room DAO of the shared AppDatabase singleton, the same Room instance the other DAOs
 * use.
 */
package live.hatch.kids.di

import live.hatch.data.room.RoomDao
import live.hatch.kids.db.AppDatabase
import org.koin.core.scope.Scope

internal object RoomDaoDefinition {
    fun createRoomDao(scope: Scope): RoomDao {
        return (scope.get() as AppDatabase).roomDao()
    }
}
