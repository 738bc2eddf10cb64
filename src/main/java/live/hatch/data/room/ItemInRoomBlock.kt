package live.hatch.data.room

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import live.hatch.data.item.ItemDetails

@Keep
@Entity(
	tableName = "ItemInRoomBlock",
	primaryKeys = ["itemRoomBlockId"],
	indices = [Index(value = ["itemRoomBlockId"], unique = true)]
)
/**
 * ItemDetails is embedded, so each block stores its own copy of the item's columns. Saving through
 * ItemDao does not update these copies.
 */
data class ItemInRoomBlock(

	/**
	 * Composite key of the room block and [ItemDetails].
	 *
	 * Prefixed with [containingRoomBlockId] to ensure unique keys if the same item is present
	 * in more than one room block.
	 */
	@ColumnInfo(name = "itemRoomBlockId")
	var key: String,

	/**
	 * The item shown in the room block.
	 */
	@Embedded
	var item: ItemDetails,

	/**
	 * The id of the room block in which this item appears in.
	 */
	@ColumnInfo(index = true)
	var containingRoomBlockId: String,

	/**
	 * The index of this item inside this room block.
	 */
	var index: Int

)
