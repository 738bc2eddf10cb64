/*
 * Keeps a local cache of special offers in step with the remote API and exposes it as LiveData.
 * getOffers is the single load path: it reads the DAO unless a refresh is forced, otherwise it
 * fetches from the API, numbers each offer and replaces the stored set. listenOffers starts such a
 * load and returns the DAO's observable list, and it rebuilds that source on every
 * "profile-updated" event. observeOffer and observeActiveOffer narrow the list to a single offer.
 */
package live.hatch.kids.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.profile.api.SpecialOfferApi
import live.hatch.data.billing.Offer
import app.errors.ApiError
import live.hatch.data.room.OfferDao
import live.hatch.data.user.OwnProfile
import live.hatch.kids.infra.EitherK
import live.hatch.kids.util.isInPast
import notify.events.HandlerRegistryImpl
import org.koin.core.inject

class OffersRepository : BaseRepository() {
    private val offersDao: OfferDao by inject()
    private val offersApi by lazy { apiClient.authenticatedClientApi.create(SpecialOfferApi::class.java) }

    init {
        // Clearing first removes the previous profile's offers before the forced fetch fills the
        // table again.
        HandlerRegistryImpl.safeSubscribeData<OwnProfile>("profile-updated", dispatcher = Dispatchers.IO) {
            offersDao.clear()
            getOffers(true)
        }
    }

    /** Returns the offer user should be currently seeing */
    fun observeActiveOffer(forceRefresh: Boolean = false): LiveData<Offer?> =
        observeOffer(forceRefresh).map {
            // If the first unexpired offer has already been seen, this yields null rather than
            // moving on to a later unseen offer.
            it?.takeIf { offer -> offer.lacksSeenAt() }
        }

    /**
     * Takes the first offer in stored order whose expiry is not known to be past, so an offer with
     * no timestamps or no expiresAt counts as live.
     */
    fun observeOffer(forceRefresh: Boolean = false): LiveData<Offer?> =
        listenOffers(forceRefresh).map { offers ->
            offers.find { it.timestamps?.expiresAt?.isInPast != true }
        }

    // Uses the cached offers unless a refresh is forced, otherwise loads them from the API and stores them
    suspend fun getOffers(forceRefresh: Boolean = false): EitherK<List<Offer>> {
        return withContext(Dispatchers.IO) {
            // A null DAO result, like a forced refresh, falls through to the network call.
            val daoResult = when (forceRefresh) {
                false -> databaseOperation { offersDao.getAllOffers() }
                true -> null
            }

            if (daoResult != null) {
                return@withContext EitherK(null, daoResult)
            }

            return@withContext offersApi.getSpecialOffers().apply {
                foldAsyncIfPresent({}) { result ->
                    result.forEachIndexed { index, offer -> offer.index = index }
                    offersDao.replaceOffers(*result.toTypedArray())
                }
            }
        }
    }

    fun listenOffers(forceRefresh: Boolean = false,
        errorHandler: ((ApiError) -> Unit)? = null,
        errorDispatcher: CoroutineDispatcher = Dispatchers.Main): LiveData<List<Offer>> {
        return profileDependentLiveData { profileUpdate ->
                GlobalScope.launch {
                    // A non-null profile update forces a network load, so only the initial
                    // emission can be served from the cache.
                    val apiResult = getOffers(forceRefresh || profileUpdate != null)
                    errorHandler?.let { handler ->
                        withContext(errorDispatcher) {
                            apiResult.error?.let(handler)
                        }
                    }
                }

                // Observers see API data only through the DAO, after getOffers has written it.
                offersDao.observeAllOffers().distinctUntilChanged()
            }.distinctUntilChanged()
    }

    // Emits once for the current profile (null) and again for every "profile-updated" event
    private fun <T> profileDependentLiveData(creator: (OwnProfile?) -> LiveData<T>): LiveData<T> =
        HandlerRegistryImpl.eventAsLiveData<OwnProfile?>("profile-updated", initialValue = null).switchMap(creator)

    /** Marks an offer as seen */
    fun markOfferSeen(id: String) {
        // Fire-and-forget on IO; the forced reload refreshes the cached offers after the seen call
        // so observers pick up the new state.
        CoroutineScope(Dispatchers.IO).launch {
            offersApi.markSpecialOfferSeen(id).flatMapAsync {
                timber.log.Timber.d("Special offer marked as seen successfully: $id")
                getOffers(true)
            }
        }
    }
}
