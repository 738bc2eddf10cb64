package live.hatch.kids.repository

import app.errors.ApiError

/**
 * Holds no state; invoking it with any ApiError changes nothing.
 */
class RoomsRepositoryGetRoomsInlinedGetListOperation11() {
	suspend operator fun invoke(error: ApiError) {
		// Errors are ignored here.
	}
}
