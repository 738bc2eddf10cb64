package live.hatch.kids.repository

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import app.errors.ApiError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import live.hatch.data.item.Room
import live.hatch.data.user.OwnProfile

/**
 * A transformation function applied on each profile update. Refreshes the Rooms
 * from the backend in the background and returns an event stream for the Rooms.
 */
class ListenRoomsFunction(
    private val repository: RoomsRepository,
    private val errorDispatcher: CoroutineDispatcher,
    private val errorHandler: ((ApiError) -> Unit)?,
    private val forceRefresh: Boolean
) : Function<OwnProfile?, LiveData<List<Room>>> {

    override fun apply(profile: OwnProfile?): LiveData<List<Room>> {

        // GlobalScope: the refresh outlives the returned stream's observers.
        GlobalScope.launch { // Kick off refresh in the background
            val result = repository.getRooms(
                forceRefresh || profile != null // refresh if logged in
            )

            errorHandler?.let {
                withContext(errorDispatcher) {
                    // Handler runs on errorDispatcher only when the result carries an error.
                    result.error?.let(it)
                }
            }
        }

        // Returned without waiting; refreshed Rooms arrive through the store.
        return repository.roomStore
            .observeAllRooms()
            .distinctUntilChanged()
    }
}
