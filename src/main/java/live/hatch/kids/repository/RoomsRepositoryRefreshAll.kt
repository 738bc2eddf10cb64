/*
 * Fetches each room's blocks in turn with a forced refresh, returning the first failing result, or
 * an empty EitherK once every room succeeds.
 */
package live.hatch.kids.repository

import live.hatch.data.item.Room
import live.hatch.kids.infra.EitherK

suspend fun RoomsRepository.refreshAll(rooms: List<Room>): EitherK<*> =
    rooms
        .map {

            val result = getRoomBlocks(it.objectId, true)

            if (result.error != null) { // bubble errors up
                // Inline map makes this return exit refreshAll itself, so later rooms are not
                // fetched.
                return result
            }

            result.value ?: throw Exception("Both values null")
        }.let {
            EitherK.empty()
        }
