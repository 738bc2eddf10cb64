/*
 * Fetches the room for permanentId, then, only when that lookup succeeds, loads its blocks by
 * objectId, with refresh applied to both calls.
 */
package live.hatch.kids.repository

import live.hatch.data.item.RoomBlock
import live.hatch.kids.infra.EitherK

class RoomsRepositoryGetRoomBlocksByPermanentId2(
	val repository: RoomsRepository,
	val permanentId: String,
	val refresh: Boolean
) {
	suspend operator fun invoke(): EitherK<List<RoomBlock>?> {
		val roomResult = repository.getRoomByPermanentId(permanentId, refresh)
		return roomResult.flatMapAsync { repository.getRoomBlocks(it.objectId, refresh) }
	}
}
