package live.hatch.kids.repository

import app.errors.ApiError

// errors of the family profiles operation are ignored
internal suspend fun familyProfilesOperation1(postE: ApiError) {
}
