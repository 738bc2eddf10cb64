/*
 * Loads the family's profiles cache-first: a cached list is returned directly, otherwise the
 * repository fetches them and a successful list is handed to saveToDao before the result is
 * returned.
 */
package live.hatch.kids.repository

import app.errors.ApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import live.hatch.data.user.OwnProfile
import live.hatch.kids.infra.EitherK

internal class ProfileRepositoryFamilyProfilesOperation(
    private val repository: ProfileRepository,
    private val refresh: Boolean,
    private val saveToDao: suspend (List<OwnProfile>) -> Unit
) {

    suspend fun run(): EitherK<List<OwnProfile>> {
        // Cached profiles are used unless a refresh is forced.
        val localValue = if (refresh) null else withContext(Dispatchers.Main) {
            repository.familyProfilesFromCache()
        }

        if (localValue != null) {
            return EitherK(null, localValue)
        }

        // Reached when refresh is set or the cache yields null.
        val remoteValue = repository.requestFamilyProfiles()

        // Errors are ignored here; successful results are stored.
        remoteValue.foldAsyncIfPresent({}, saveToDao)

        // The caller gets errors as well as successes.
        return remoteValue
    }

}
