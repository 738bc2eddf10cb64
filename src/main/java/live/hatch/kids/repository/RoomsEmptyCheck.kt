/*
 * Maps an empty room list to a generic "no rooms" error and a non-empty one to null.
 */
package live.hatch.kids.repository

import app.errors.ApiError
import live.hatch.data.item.Room

internal object RoomsEmptyCheck {
    fun errorIfEmpty(it: List<Room>) = if (it.isEmpty()) {
        ApiError.GenericError(Exception("no rooms"))
    } else null
}
