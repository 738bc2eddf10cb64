/*
 * Base class that gives repositories cache-first fetch helpers. getOperation and getListOperation
 * run on the IO dispatcher, read the cache unless refresh is set, and otherwise fetch from the
 * network and pass saveToDao to foldAsyncIfPresent. listenOperation starts a fetch in the
 * background and returns the cache LiveData, so new values reach observers only by way of the
 * cache. listenProfile rebuilds the stream each time a profile event arrives.
 */
package live.hatch.kids.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap
import app.errors.ApiError
import app.errors.ApiServices
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import live.hatch.data.user.OwnProfile
import live.hatch.kids.db.AppDatabase
import live.hatch.kids.infra.EitherK
import kotlinx.coroutines.Dispatchers
import notify.events.HandlerRegistryImpl
import org.koin.core.KoinComponent
import org.koin.core.inject

abstract class BaseRepository : KoinComponent {

    /**
     * Both dependencies are resolved through Koin the first time they are accessed.
     */
    val apiClient: ApiServices by inject()
    private val database: AppDatabase by inject()

    suspend fun <T> databaseOperation(operation: suspend () -> T): T =
        try {
            operation.invoke()
        } catch (exception: Exception) {
            // On failure:
            //  1) Clear the whole database
            //  2) Re-attempt the operation
            timber.log.Timber.d("databaseOperation exception occurred. Clearing DB")
            // The retry runs outside the try, so if it fails a second time the exception goes to
            // the caller.
            database.clearAllTables()
            operation.invoke()
        }

    // An empty cached list counts as missing and triggers a network fetch
    suspend fun <R, T : List<R>> getListOperation(
            getFromCache: suspend () -> T?,
            getFromNetwork: suspend () -> EitherK<T>,
            saveToDao: suspend (T) -> Unit,
            refresh: Boolean
    ) = withContext(Dispatchers.IO) {
        // When refresh is true the cache is never read.
        val data = if (refresh) null else getFromCache()?.takeIf { data -> data.isNotEmpty() }
        if (data != null) EitherK(null, data)
        else {
            val networkData = getFromNetwork()
            networkData.foldAsyncIfPresent({}, saveToDao)
            networkData
        }
    }

    suspend fun <T> getOperation(
            getFromCache: suspend () -> T?,
            getFromNetwork: suspend () -> EitherK<T>,
            saveToDao: suspend (T) -> Unit,
            refresh: Boolean
    ) = withContext(Dispatchers.IO) {
        // Any non-null cached value is returned, including an empty list, unlike getListOperation.
        val data = if (refresh) null else getFromCache()
        if (data != null) EitherK(null, data)
        else {
            val networkData = getFromNetwork()
            networkData.foldAsyncIfPresent({}, saveToDao)
            networkData
        }
    }

    fun <T> listenOperation(
            getLiveDataFromCache: () -> LiveData<T>,
            getOperation: suspend () -> EitherK<T>,
            errorDispatcher: CoroutineDispatcher = Dispatchers.Main,
            errorHandler: ((ApiError) -> Unit)? = null
    ): LiveData<T> {
        // The returned LiveData never carries networkData. Observers see new values only if
        // getOperation writes to the source behind getLiveDataFromCache.
        GlobalScope.launch {
            val networkData = getOperation()
            if (errorHandler != null)
                withContext(errorDispatcher) {
                    // Runs on errorDispatcher, which is Main by default. A null error is skipped.
                    networkData.error?.let(errorHandler)
                }
        }
        return getLiveDataFromCache()
                .distinctUntilChanged()
    }

    // Follows profile updates and switches to the LiveData created for the current profile
    fun <T> listenProfile(listenOperationCreator: (OwnProfile?) -> LiveData<T>): LiveData<T> =
            HandlerRegistryImpl
                    .eventAsLiveData<OwnProfile?>("profile-updated", initialValue = null)
                    .switchMap { profile: OwnProfile? -> listenOperationCreator(profile) }
                    .distinctUntilChanged()

}
