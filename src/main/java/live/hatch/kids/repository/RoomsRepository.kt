package live.hatch.kids.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.errors.ApiError
import app.profile.api.RoomApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import live.hatch.data.item.Room
import live.hatch.data.item.RoomBlock
import live.hatch.data.room.RoomBlockDao
import live.hatch.data.room.RoomDao
import live.hatch.data.room.toRoomBlocks
import live.hatch.kids.infra.EitherK
import org.koin.core.inject

/**
 * Rooms (`rooms/`) and their content blocks (`rooms/{id}/content`), cached in the room and
 * roomBlock tables. Observers read the tables; every listen call refreshes them in the background,
 * again on each "profile-updated" event.
 */
class RoomsRepository : BaseRepository() {

    val roomsApiOf: RoomApi = apiClient.authenticatedClientApi.create(RoomApi::class.java)
    val roomStore: RoomDao by inject()
    val blockStoreOf: RoomBlockDao by inject()

    /** The rooms in server order; a refresh replaces the whole table. */
    suspend fun getRooms(refresh: Boolean = false): EitherK<List<Room>> = withContext(Dispatchers.IO) {
        GetRoomsOperation(refresh, { rooms ->
            rooms.forEachIndexed { index, room -> room.setIndexValue(index) }
            roomStore.replaceRooms(*rooms.toTypedArray())
        }, this@RoomsRepository)()
    }

    /** Reloads the rooms and then the blocks of every room. */
    suspend fun refreshAll(): EitherK<*> = getRooms(true).let { rooms -> rooms.value?.let { refreshAll(it) } ?: rooms }

    /** A room by its id; the server has no single-room call, so a miss reloads the room list. */
    suspend fun getRoom(id: String, refresh: Boolean = false): EitherK<Room> = getOperation(
        { roomStore.getRoomById(id) },
        {
            val rooms = getRooms(refresh)
            rooms.value?.find { it.objectId == id }?.let { EitherK(null, it) }
                ?: EitherK(rooms.error ?: ApiError.HttpError(404, "room not found with ID: $id"), null)
        },
        { roomStore.saveRoom(it) },
        refresh
    )

    suspend fun getRoomByPermanentId(permanentId: String, refresh: Boolean = false): EitherK<Room> = withContext(Dispatchers.IO) {
        RoomsRepositoryGetRoomByPermanentIdInlinedGetOperation1(
            refresh, { roomStore.saveRoom(it) }, this@RoomsRepository, permanentId, refresh, permanentId
        )()
    }

    suspend fun getRoomBlocks(id: String, refresh: Boolean = false): EitherK<List<RoomBlock>> = getListOperation(
        { blockStoreOf.getItemsForRoomBlock(id).toRoomBlocks() },
        { roomsApiOf.getRoomContent(id).let { EitherK(it.error, it.value?.blocks) } },
        { blockStoreOf.replaceRoomBlocks(id, *it.toTypedArray()) },
        refresh
    )

    suspend fun getRoomBlocksByPermanentId(permanentId: String, refresh: Boolean = false) =
        RoomsRepositoryGetRoomBlocksByPermanentId2(this, permanentId, refresh)()

    fun listenRooms(forceRefresh: Boolean = false, onError: ((ApiError) -> Unit)? = null): LiveData<List<Room>> =
        listenProfile(ListenRoomsFunction(this, Dispatchers.Main, onError, forceRefresh)::apply)

    fun listenRoom(id: String, refresh: Boolean = false, onError: ((ApiError) -> Unit)? = null): LiveData<Room> =
        listenProfile(RoomLiveDataMapper(this, Dispatchers.Main, onError, id, refresh)::apply)

    fun listenRoomBlocks(id: String, refresh: Boolean = false, onError: ((ApiError) -> Unit)? = null): LiveData<List<RoomBlock>> =
        listenProfile(RoomBlocksLiveDataMapper(this, Dispatchers.Main, onError, id, refresh)::apply)

    fun listenRoomByPermanentId(permanentId: String, refresh: Boolean = false, onError: ((ApiError) -> Unit)? = null): LiveData<Room> =
        listenProfile(ListenRoomByPermanentIdFunction(this, Dispatchers.Main, onError, permanentId, refresh)::apply)

    /** The blocks are stored under the room's id, which is known once the room is. */
    fun listenRoomBlocksByPermanentId(permanentId: String, refresh: Boolean = false, onError: ((ApiError) -> Unit)? = null): LiveData<List<RoomBlock>> =
        listenRoomByPermanentId(permanentId, refresh, onError).map { it.objectId }.distinctUntilChanged()
            .switchMap { id -> listenRoomBlocks(id, refresh, onError) }
}
