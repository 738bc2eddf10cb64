/*
 * Returns the room block DAO of the shared AppDatabase singleton, the same Room instance the other
 * DAOs use.
 */
package live.hatch.kids.di

import live.hatch.data.room.RoomBlockDao
import live.hatch.kids.db.AppDatabase
import org.koin.core.scope.Scope

internal object RoomBlockDaoDefinition {
    fun createRoomBlockDao(scope: Scope): RoomBlockDao {
        return (scope.get() as AppDatabase).roomBlockDao()
    }
}
