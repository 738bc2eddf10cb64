/*
 * Returns a generic error when a created profile has no ID, and returns null so that profiles with
 * an ID pass.
 */
package live.hatch.kids.repository

import app.errors.ApiError
import live.hatch.data.user.OwnProfile

internal val ValidateChildProfileId: (OwnProfile) -> ApiError? =
    { profile ->
        if (profile.id == null) {
            ApiError.GenericError(Exception("created profile has no ID"))
        } else {
            null
        }
    }
