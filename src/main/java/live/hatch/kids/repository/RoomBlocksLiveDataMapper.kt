/*
 * Turns each profile emission into a LiveData of blocks for one room. Each apply call launches
 * getRoomBlocks in GlobalScope, which is tied to no lifecycle, and returns the store's observation
 * of that room right away. The caller therefore sees what the store holds, updated if the fetch
 * writes there. Errors go to the optional handler on errorDispatcher.
 */
package live.hatch.kids.repository

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.errors.ApiError
import live.hatch.data.room.toRoomBlocks
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import live.hatch.data.item.RoomBlock
import live.hatch.data.user.OwnProfile

internal class RoomBlocksLiveDataMapper(
    private val repository: RoomsRepository,
    private val errorDispatcher: CoroutineDispatcher,
    private val errorHandler: ((ApiError) -> Unit)?,
    private val roomId: String,
    private val refresh: Boolean,
) : Function<OwnProfile?, LiveData<List<RoomBlock>>> {
    override fun apply(profile: OwnProfile?): LiveData<List<RoomBlock>> {

        GlobalScope.launch {

            // A non-null profile forces a refresh, so refresh=false with a profile still passes
            // true.
            repository.getRoomBlocks(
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

        // distinctUntilChanged skips mapped lists equal to the previous one.
        return repository.blockStoreOf.observeItemsForRoomBlock(roomId).map {
            it.toRoomBlocks()
        }.distinctUntilChanged()

    }
}
