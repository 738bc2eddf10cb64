/*
 * Pairs a RoomBlock with its stored item rows, which Room matches by block id.
 */
package live.hatch.data.room

import androidx.room.Embedded
import androidx.room.Relation
import live.hatch.data.item.RoomBlock

/**
 * Contains a [RoomBlock] and its [ItemDetails].
 */
class RoomBlockWithItems(
	@Embedded
	val block: RoomBlock,

	@Relation(parentColumn = "id", entityColumn = "containingRoomBlockId")
	var items: List<ItemInRoomBlock>? = block.items
		?.toRoomBlockDaoItems(block.id)

) {

	/**
	 * Mutates and returns the same block, swapping in items sorted by index.
	 */
	fun toRoomBlock() = block.apply {
		items = this@RoomBlockWithItems.items?.fromRoomBlockDaoItems()
	}

}
