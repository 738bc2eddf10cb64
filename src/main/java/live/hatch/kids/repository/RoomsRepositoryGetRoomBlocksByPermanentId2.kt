package live.hatch.kids.repository

class RoomsRepositoryGetRoomBlocksByPermanentId2(
	val repository: RoomsRepository,
	val permanentId: String,
	val refresh: Boolean
) {
	suspend operator fun invoke(): Any? {
		val roomResult = repository.getRoom(permanentId)
		// The room lookup result is passed on to the blocks step through flatMapAsync.
		return roomResult.flatMapAsync(RoomsRepositoryGetRoomBlocksByPermanentId21(this))
	}
}
