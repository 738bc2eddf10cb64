/*
 * Loads the room list from the local store unless refresh is set, and goes to the API when the
 * cache is skipped, empty or null. The API result passes through the emptiness check, saveToDao
 * runs on its value side, and that same result is returned.
 */
package live.hatch.kids.repository

import app.errors.ApiError
import live.hatch.data.item.Room
import live.hatch.kids.infra.EitherK

internal class GetRoomsOperation(
    private val refresh: Boolean,
    private val saveToDao: suspend (List<Room>) -> Unit,
    private val repository: RoomsRepository,
) {

    suspend operator fun invoke(): EitherK<List<Room>> {

        // An empty cached list counts as missing and is fetched again
        val savedValues: List<Room>? = if (refresh) {
            null
        } else {
            repository.databaseOperation {
                repository.roomStore.getAllRooms()
            }?.takeIf {
                it.isNotEmpty()
            }
        }

        return savedValues?.let {
            EitherK<List<Room>>(null, it)
        } ?: apiOperation()

    }

    private suspend fun apiOperation(): EitherK<List<Room>> {

        val deferred = repository.roomsApiOf.getRooms().validateValue(
            valueValidator = RoomsEmptyCheck::errorIfEmpty
        )

        // saveToDao is the value-side action and the error side does nothing, so errors are only
        // reported through the returned result.
        deferred.foldAsyncIfPresent(
            leftAction = {},
            rightAction = saveToDao
        )

        return deferred
    }
}
