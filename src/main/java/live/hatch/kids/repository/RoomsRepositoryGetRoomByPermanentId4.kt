package live.hatch.kids.repository

import live.hatch.data.item.Room

/**
 * Holds no state, so any instance behaves the same as another.
 */
class RoomsRepositoryGetRoomByPermanentId4 {
	suspend operator fun invoke(room: Room) {
		// Nothing is done with the room here.
	}
}
