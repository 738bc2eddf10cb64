/*
 * Resolves a room by permanent ID, reading roomStore unless refresh is set. On a miss, it fetches
 * the room list with refreshInlined and matches roomId against permanentIdInlined; no match
 * becomes an HTTP 404 error. Only a list-derived result goes through saveToDao, and the database
 * hit returns unsaved.
 */
package live.hatch.kids.repository

import app.errors.ApiError
import live.hatch.data.item.Room
import live.hatch.kids.infra.EitherK

class RoomsRepositoryGetRoomByPermanentIdInlinedGetOperation1(
	private val refresh: Boolean,
	private val saveToDao: suspend (Room) -> Unit,
	private val repository: RoomsRepository,
	private val permanentId: String,
	private val refreshInlined: Boolean,
	private val permanentIdInlined: String
) {
	suspend operator fun invoke(): EitherK<Room> {
		// refresh bypasses the store, so dbRoom is null and the list path runs.
		val dbRoom = if (refresh) null
		else repository.databaseOperation { repository.roomStore.findRoomById(permanentId) }
		if (dbRoom != null) {
			return EitherK(null, dbRoom)
		} else {
			val rooms = repository.getRooms(refreshInlined)
			val room = rooms.flatMapAsync { list ->
				val fallbackRoom = list.find { it.roomId == permanentIdInlined }
				fallbackRoom?.let { EitherK<Room>(null, it) } ?: EitherK(
					ApiError.HttpError(404, "room not found with permanent ID: $permanentIdInlined"), null
				)
			} as EitherK<Room>
			// The error branch is a no-op, so failures are returned without side effects.
			room.foldAsyncIfPresent({}, saveToDao)
			return room
		}
	}
}
