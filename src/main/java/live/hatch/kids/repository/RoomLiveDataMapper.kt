/*
 * Turns each profile emission into a LiveData of one room. Each apply call launches getRoom in
 * GlobalScope and returns the store's observation of that room at once. Null emissions are dropped
 * and repeated equal rooms are suppressed. Errors from the call go to the optional handler on
 * errorDispatcher, and with no handler the response is ignored.
 */
package live.hatch.kids.repository

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import app.profile.api.filterNotNull
import app.errors.ApiError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import live.hatch.data.item.Room
import live.hatch.data.user.OwnProfile

internal class RoomLiveDataMapper(
    private val repository: RoomsRepository,
    private val errorDispatcher: CoroutineDispatcher,
    private val errorHandler: ((ApiError) -> Unit)?,
    private val roomId: String,
    private val refresh: Boolean,
) : Function<OwnProfile?, LiveData<Room>> {
    override fun apply(profile: OwnProfile?): LiveData<Room> {

        GlobalScope.launch {

            // Having a profile forces a refresh whatever the flag says, so false with a profile
            // passes true.
            repository.getRoom(
                roomId,
                refresh || profile != null
            ).let { response ->
                errorHandler?.let { handler ->
                    withContext(errorDispatcher) {
                        response.error?.let(handler)
                    }
                }
            }

        }

        return repository.roomStore.observeRoomById(roomId).filterNotNull()
            .distinctUntilChanged()
    }
}
