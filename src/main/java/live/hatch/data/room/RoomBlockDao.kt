package live.hatch.data.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import live.hatch.data.item.RoomBlock

@Dao
interface RoomBlockDao {

	// region: Item in RoomBlock

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun saveItemsInRoomBlocks(vararg items: ItemInRoomBlock)

	/**
	 * This query orders by index, as does observeItemsForRoomBlock.
	 */
	@Transaction
	@Query("""SELECT * FROM `ItemInRoomBlock` WHERE `containingRoomBlockId` = :roomBlockId ORDER BY `index` ASC""")
	suspend fun getItemsForRoomBlock(roomBlockId: String): List<RoomBlockWithItems>

	@Transaction
	@Query("""SELECT * FROM `ItemInRoomBlock` WHERE `containingRoomBlockId` = :roomBlockId ORDER BY `index` ASC""")
	fun observeItemsForRoomBlock(roomBlockId: String): LiveData<List<RoomBlockWithItems>>

	// endregion

	// region: Room Blocks

	@Query("""DELETE FROM `RoomBlock` WHERE `ownerRoomId` = :roomId""")
	fun clearRoomBlocksForRoom(roomId: String)

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun saveRoomBlocks(vararg roomBlocks: RoomBlock)

	@Query("DELETE FROM `RoomBlock`")
	fun clear()

	/**
	 * This mutates the passed blocks in place. Their index and ownerRoomId are overwritten before
	 * saving.
	 */
	@Transaction
	fun replaceRoomBlocks(roomId: String, vararg roomBlocks: RoomBlock) {
		clearRoomBlocksForRoom(roomId)
		// The index is the zero-based position in the argument list.
		roomBlocks.forEachIndexed { index, block ->
			block.apply {
				// Make sure the index is accurate.
				this.index = index
				// Make sure room's ID is correct.
				this.roomId = roomId
				// Save embedded items.
				RoomBlockWithItems(this).items
					?.let { items -> saveItemsInRoomBlocks(*items.toTypedArray()) }
			}
		}
		// The blocks are saved after the loop, so the stored rows carry the updated index and
		// ownerRoomId.
		saveRoomBlocks(*roomBlocks)
	}

	// endregion

}
