package live.hatch.kids.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap
import app.profile.api.ItemApi
import app.profile.api.filterNotNull
import live.hatch.data.room.ItemDao
import app.errors.ApiError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import live.hatch.data.item.ItemDetails
import live.hatch.data.user.OwnProfile
import live.hatch.kids.infra.EitherK
import notify.events.HandlerRegistryImpl
import notify.events.Notification
import org.koin.core.inject

/**
 * An item repository to access and interact with catalog items
 */
class ItemRepository : BaseRepository() {

  private val service: ItemApi = apiClient.authenticatedClientApi.create(ItemApi::class.java)
  private val itemDao: ItemDao by inject()

  /**
   * Queries the catalog for an item with the provided identifier. Unless [refresh] is set, the
   * locally stored item is returned when present; otherwise the item is fetched from the server
   * and stored locally.
   *
   * @param id the unique identifier of the item
   *
   * @return the item details
   */
  suspend fun getItem(id: String, itemVersion: String? = null, refresh: Boolean = false): EitherK<ItemDetails> {
    val fetched: suspend (ItemDetails) -> Unit = { details ->
      itemDao.saveItems(details)
    }
    return withContext(Dispatchers.IO) {
      // With refresh set, the local read is skipped entirely and the server is always queried.
      val cached = if (refresh) null else databaseOperation { itemDao.getItem(id) }
      if (cached != null) {
        // The error slot is null because the cached item counts as success.
        EitherK(null, cached)
      } else {
        val result = service.getItem(id, itemVersion)
        // Only a successful result is saved. A failure leaves the stored item unchanged and is
        // returned to the caller.
        result.foldAsyncIfPresent({}, fetched)
        result
      }
    }
  }

  /**
   * Uses the slug instead of the ID to get the item details
   *
   * @param slug the slug of the item
   *
   * @return the item details
   */
  suspend fun getItemBySlug(slug: String, refresh: Boolean = false): EitherK<ItemDetails> {
    val fetched: suspend (ItemDetails) -> Unit = { details ->
      details.slug = slug
      itemDao.saveItems(details)
    }
    return withContext(Dispatchers.IO) {
      val cached = if (refresh) null else databaseOperation { itemDao.fetchItem(slug) }
      if (cached != null) {
        EitherK(null, cached)
      } else {
        val result = service.getItemBySlug(slug)
        result.foldAsyncIfPresent({}, fetched)
        result
      }
    }
  }

  /**
   * Observes the stored item with the given identifier. The item is reloaded whenever the
   * "profile-updated" event fires; load errors go to [errorHandler] on [errorDispatcher].
   */
  fun listenItem(
      id: String, itemVersion: String? = null, fromServer: Boolean = false,
      errorDispatcher: CoroutineDispatcher = Dispatchers.Main,
      errorHandler: ((ApiError) -> Unit)? = null
  ): LiveData<ItemDetails> {
    val profileUpdates = MutableLiveData<OwnProfile?>(null)
    // LiveData.value may only be set on the main thread, which is why the subscriber switches to
    // the main dispatcher first.
    val onProfileUpdated: suspend (OwnProfile?) -> Unit = { profileUpdates.value = it }
    val mainDispatcher = Dispatchers.Main
    val subscriber: suspend (Notification<Any?>) -> Unit = { notification ->
      withContext(mainDispatcher) { onProfileUpdated(notification.data as OwnProfile?) }
    }
    val subscribers = HandlerRegistryImpl.listenersByEvent.getOrPut("profile-updated") { mutableListOf() }
    if (subscribers.indexOf(subscriber) < 0) {
      subscribers.add(subscriber)
    }
    return profileUpdates.switchMap { profileUpdate ->
      GlobalScope.launch {
        // The first emission is the initial null and reads the local copy unless fromServer is
        // set. Every later emission comes from a "profile-updated" event and forces a server
        // fetch.
        val k = getItem(id, itemVersion, fromServer || profileUpdate != null)
        // Without a handler, load errors are dropped silently.
        errorHandler?.let { handler ->
          withContext(errorDispatcher) {
            k.error?.let(handler)
          }
        }
      }
      // Observers get data only from the local store. A fetched item reaches them through the
      // saveItems write in getItem, not from its returned value.
      itemDao.observeItem(id).filterNotNull().distinctUntilChanged()
    }.distinctUntilChanged().withProfileSubscriber(subscriber)
  }

  /**
   * Keeps [subscriber] registered for "profile-updated" only while the returned LiveData is active.
   */
  private fun <T> LiveData<T>.withProfileSubscriber(
      subscriber: suspend (Notification<Any?>) -> Unit
  ): LiveData<T> {
    val result = object : MediatorLiveData<T>() {
      override fun onActive() {
        val subscribers = HandlerRegistryImpl.listenersByEvent.getOrPut("profile-updated") { mutableListOf() }
        if (subscribers.indexOf(subscriber) < 0) {
          subscribers.add(subscriber)
        }
        super.onActive()
      }

      override fun onInactive() {
        super.onInactive()
        HandlerRegistryImpl.listenersByEvent["profile-updated"]?.remove(subscriber)
      }
    }
    result.addSource(this) { result.value = it }
    return result
  }

  /**
   * Observes the stored item with the given slug. The item is reloaded whenever the
   * "profile-updated" event fires; load errors go to [errorHandler] on [errorDispatcher].
   */
  fun listenItemBySlug(
      slug: String, fromServer: Boolean = false, errorDispatcher: CoroutineDispatcher = Dispatchers.Main,
      errorHandler: ((ApiError) -> Unit)? = null
  ): LiveData<ItemDetails> {
    val profileUpdates = MutableLiveData<OwnProfile?>(null)
    val onProfileUpdated: suspend (OwnProfile?) -> Unit = { profileUpdates.value = it }
    val mainDispatcher = Dispatchers.Main
    val subscriber: suspend (Notification<Any?>) -> Unit = { notification ->
      withContext(mainDispatcher) { onProfileUpdated(notification.data as OwnProfile?) }
    }
    val subscribers = HandlerRegistryImpl.listenersByEvent.getOrPut("profile-updated") { mutableListOf() }
    if (subscribers.indexOf(subscriber) < 0) {
      subscribers.add(subscriber)
    }
    return profileUpdates.switchMap { profileUpdate ->
      GlobalScope.launch {
        val k = getItemBySlug(slug, fromServer || profileUpdate != null)
        errorHandler?.let { handler ->
          withContext(errorDispatcher) {
            k.error?.let(handler)
          }
        }
      }
      itemDao.observeItemByKey(slug).filterNotNull().distinctUntilChanged()
    }.distinctUntilChanged().withProfileSubscriber(subscriber)
  }
}
