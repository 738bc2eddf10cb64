/*
 * Loads the user's own profile, reading the user data cache first unless refresh is set and
 * otherwise calling the user API, whose successful result is passed to saveToDao.
 */
package live.hatch.kids.repository

import app.errors.ApiError
import live.hatch.data.user.OwnProfile
import live.hatch.kids.infra.EitherK

internal class ProfileRepositoryProfileOperation(
    private val repository: ProfileRepository,
    private val refresh: Boolean,
    private val saveToDao: suspend (OwnProfile) -> Unit
) {

    private fun peekUserDataCache() = repository.peekUserDataCache()

    private fun peekUserApi() = repository.peekUserApi()

    suspend fun run(): EitherK<OwnProfile> {
        val profile = if (refresh) null else peekUserDataCache().getOwnProfile()

        if (profile != null) {
            return EitherK(null, profile)
        }

        val remoteValue = peekUserApi().getMyProfile()

        // Error results are left untouched; only a present value is saved.
        remoteValue.foldAsyncIfPresent({}, saveToDao)

        return remoteValue
    }

}
