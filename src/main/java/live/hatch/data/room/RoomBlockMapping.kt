package live.hatch.data.room

import live.hatch.data.item.ItemDetails
import live.hatch.data.item.RoomBlock

/**
 * Returns list of [ItemDetails] sorted by their [ItemInRoomBlock.index]
 */
fun List<ItemInRoomBlock>.fromRoomBlockDaoItems(): List<ItemDetails> {
	// Lists of zero or one element skip sorting. sortedBy is stable, so equal indexes keep their
	// query order.
	return this
		.run { if (size > 1) sortedBy(ItemInRoomBlock::index) else this }
		.map(ItemInRoomBlock::item)
}


/**
 * Converts list of [ItemDetails] into their DAO counterpart, prefixing the keys with the
 * provided room block ID.
 */
fun List<ItemDetails>.toRoomBlockDaoItems(blockId: String): List<ItemInRoomBlock> {
	// For example, blockId "b1" and itemId "42" give the key "b1_42". An item repeated in one list
	// gets the same key, and REPLACE keeps the last copy.
	return mapIndexed { index, item ->

		ItemInRoomBlock(
			key = "${blockId}_${item.itemId}",
			item = item,
			containingRoomBlockId = blockId,
			index = index
		)

	}
}

/**
 * Converts list of [RoomBlockWithItems] into their domain type, including its [ItemDetails],
 * which are sorted based on their place in list.
 */
fun List<RoomBlockWithItems>.toRoomBlocks(): List<RoomBlock> {
	return map(RoomBlockWithItems::toRoomBlock)
}

/**
 * Converts list of [RoomBlock] into their DAO type with their [ItemInRoomBlock].
 */
fun List<RoomBlock>.toRoomBlocksWithDaoItems(): List<RoomBlockWithItems> {
	// The constructor default derives items from each block's own items.
	return map(::RoomBlockWithItems)
}
