/*
 * Reads rooms from the Room table, once or as LiveData, and writes them with plain inserts.
 */
package live.hatch.data.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import live.hatch.data.item.Room

@Dao
interface RoomDao {

	@Query("SELECT * FROM Room")
	fun observeAllRooms(): LiveData<List<Room>>

	@Query("SELECT * FROM Room")
	suspend fun getAllRooms(): List<Room>

	@Query("SELECT * FROM Room WHERE roomId = :roomId")
	suspend fun getRoomById(roomId: String): Room?

	@Query("SELECT * FROM Room WHERE roomId = :roomId")
	suspend fun findRoomById(roomId: String): Room?

	@Query("SELECT * FROM Room WHERE roomId = :roomId")
	fun observeRoomById(roomId: String?): LiveData<Room?>

	@Query("SELECT * FROM Room WHERE name = :name")
	fun observeRoomByName(name: String): LiveData<Room?>

	@Query("DELETE FROM `Room`")
	fun clear()

	@Insert
	fun saveRooms(vararg rooms: Room)

	@Insert
	fun saveRoom(room: Room)

	/**
	 * Clearing first avoids conflicts with old rows; as both steps share a transaction, a
	 * duplicate among the new rooms rolls back the clear.
	 */
	@Transaction
	fun replaceRooms(vararg rooms: Room) {
		clear()
		saveRooms(*rooms)
	}

}
