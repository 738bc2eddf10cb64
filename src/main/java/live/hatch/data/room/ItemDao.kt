package live.hatch.data.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import live.hatch.data.item.ItemDetails

@Dao
interface ItemDao {

	/**
	 * The read runs inside a transaction.
	 */
	@Transaction
	@Query("""SELECT * FROM `ItemDetails` WHERE `itemId` = :itemId""")
	fun observeItem(itemId: String): LiveData<ItemDetails?>

	/**
	 * This is the same query as fetchItem.
	 */
	@Transaction
	@Query("""SELECT * FROM `ItemDetails` WHERE `itemId` = :itemId""")
	suspend fun getItem(itemId: String): ItemDetails?

	@Transaction
	@Query("""SELECT * FROM `ItemDetails` WHERE `itemId` = :itemId""")
	suspend fun fetchItem(itemId: String): ItemDetails?

	@Transaction
	@Query("""SELECT * FROM `ItemDetails` WHERE `itemKey` = :key""")
	fun observeItemByKey(key: String): LiveData<ItemDetails?>

	/**
	 * Only this table is cleared. Item copies embedded in ItemInRoomBlock rows remain.
	 */
	@Query("DELETE FROM `ItemDetails`")
	fun clear()

	/**
	 * REPLACE deletes any row with the same primary key and then inserts the new one.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun saveItem(item: ItemDetails)

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun saveItems(vararg item: ItemDetails)

}
