/*
 * Defers a call to roomStore.getAllRooms() until invoked, returning its result.
 */
package live.hatch.kids.repository

class RoomsRepositoryGetRoomsInlinedGetListOperation1Lambda1(private val repository: RoomsRepository) {
	suspend operator fun invoke() = repository.roomStore.getAllRooms()
}
