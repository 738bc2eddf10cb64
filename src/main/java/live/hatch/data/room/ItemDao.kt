/*
 * Reads items from the item table by id or by slug, either once through suspend calls or
 * continuously through LiveData, and writes them with insert-or-replace. Each annotated read runs
 * its query inside one transaction.
 */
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

	@Transaction
	@Query("""SELECT * FROM `item` WHERE `id` = :itemId""")
	fun observeItem(itemId: String): LiveData<ItemDetails?>

	@Transaction
	@Query("""SELECT * FROM `item` WHERE `id` = :itemId""")
	suspend fun getItem(itemId: String): ItemDetails?

	@Transaction
	@Query("""SELECT * FROM `item` WHERE `slug` = :slug""")
	suspend fun fetchItem(slug: String): ItemDetails?

	@Transaction
	@Query("""SELECT * FROM `item` WHERE `slug` = :key""")
	fun observeItemByKey(key: String): LiveData<ItemDetails?>

	@Query("DELETE FROM `item`")
	fun clear()

	/**
	 * REPLACE removes any conflicting existing row and inserts this item in its place.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun saveItem(item: ItemDetails)

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun saveItems(vararg item: ItemDetails)

}
