/*
 * Retrofit calls that list all rooms and fetch one room's content blocks by its id.
 */
package app.profile.api

import live.hatch.data.item.Room
import live.hatch.data.item.RoomBlocks
import live.hatch.kids.infra.EitherK
import retrofit2.http.GET
import retrofit2.http.Path

interface RoomApi {

    @GET("rooms/")
    suspend fun getRooms(): EitherK<List<Room>>

    @GET("rooms/{id}/content")
    suspend fun getRoomContent(@Path("id") id: String?): EitherK<RoomBlocks>
}
