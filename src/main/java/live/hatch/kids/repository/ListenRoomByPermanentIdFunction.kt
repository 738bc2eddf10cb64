package live.hatch.kids.repository

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.errors.ApiError
import app.profile.api.filterNotNull
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import live.hatch.data.item.Room
import live.hatch.data.user.OwnProfile

/**
 * A transformation function applied on each profile update. Refreshes the Room
 * from the backend in the background and returns an event stream for that Room.
 */
class ListenRoomByPermanentIdFunction(
    private val repository: RoomsRepository,
    private val errorDispatcher: CoroutineDispatcher,
    private val errorHandler: ((error: ApiError) -> Unit)?,
    private val permanentId: String,
    private val forceRefresh: Boolean
) : Function<OwnProfile?, LiveData<Room>> {

    /**
     * Each profile update starts its own refresh and returns a new stream.
     */
    override fun apply(profile: OwnProfile?): LiveData<Room> {

        GlobalScope.launch { // Kick off refresh in the background

            // A logged-in profile forces a fetch even when forceRefresh is false.
            val result = repository.getRoomByPermanentId(
                permanentId,
                forceRefresh || profile != null // refresh if logged in
            )

            // With no handler, errors are dropped.
            errorHandler?.let {
                withContext(errorDispatcher) {
                    result.error?.run(it)
                }
            }
        }

        val room = repository.roomStore
            .observeAllRooms()
            .map { rooms -> rooms.find { it.roomId == permanentId } }

        // Hides null until the Room is stored; skips equal repeats.
        return room
            .filterNotNull()
            .distinctUntilChanged()
    }
}
