/*
 * Combines app configs, offers and a resume signal into one stream, then asks billing for the
 * details of every relevant SKU and emits the monthly and yearly config products plus each offer
 * paired with its sale and regular details. The merger re-reads the latest config and offers on
 * any source change, and switchMap builds a fresh query LiveData for each pair, so only the newest
 * query's result is observed. The screen calls onResume to force a new query, and
 * distinctUntilChanged hides repeated identical results.
 */
package live.hatch.kids.dailytrial

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import org.koin.core.inject

import timber.log.Timber

import live.hatch.billing.Billing
import live.hatch.data.appconfig.AppConfigs
import live.hatch.data.billing.Offer
import live.hatch.kids.BaseViewModel
import live.hatch.kids.repository.ConfigRepository
import live.hatch.kids.repository.OffersRepository
import live.hatch.kids.repository.ProfileRepository
import live.hatch.kids.util.addSourcesInternal

import app.billing.maps.FullOfferDetails
import app.billing.maps.SubsAndOffers

class DailyTrialEndViewModel : BaseViewModel() {
    private val billingProvider = inject<Billing>()
    private val offersProvider = inject<OffersRepository>()
    private val configProvider = inject<ConfigRepository>()
    /**
     * Carries no data; each Unit set counts as a change, so the merger emits again and the SKU
     * query reruns.
     */
    private val resumeSignal = MutableLiveData<Unit>()
    private val profileProvider = inject<ProfileRepository>()

    /**
     * Koin's inject returns a Lazy, so each dependency is resolved on first use, not at
     * construction.
     */
    private val billing by billingProvider
    private val configRepository by configProvider
    private val offersRepository by offersProvider
    private val profileRepository by profileProvider
    val configs: LiveData<AppConfigs> = configRepository.configs

    // Recomputed on every config, offer or resume change
    val offerStates: LiveData<SubsAndOffers?> =
        OfferStateMerger(
            configRepository.configs,
            offersRepository.listenOffers(true),
            resumeSignal
        ).switchMap { (config, offers) ->
            liveData<SubsAndOffers?>(viewModelScope.coroutineContext) {
                // Until both configs and offers hold a value, observers get null instead of a
                // partial result.
                if (config == null || offers == null) {
                    emit(null)
                } else {
                    // Config SKUs plus the sale and regular SKU of every offer
                    val skus = config.skus.orEmpty().toMutableList().apply {
                        offers.forEach { offer ->
                            add(offer.sku)
                            add(offer.skuNormalPrice)
                        }
                    }.distinct()
                    Timber.d("Refresh SKUs: $skus")
                    // Suspends in the builder's coroutine; if a newer pair arrives first,
                    // switchMap drops this LiveData and its result is never seen.
                    val skuDetailList = billing.queryProductDetails(skus)

                    // Only config SKUs qualify, so a monthly sale SKU from an offer is ignored
                    // here; the first monthly match wins.
                    val fullMonthlyPrice =
                        skuDetailList.firstOrNull {
                            it.isMonthly && config.skus.orEmpty()
                                .contains(it.skuText)
                        }

                    val fullAnnualPrice =
                        skuDetailList.firstOrNull {
                            it.isYearly && config.skus.orEmpty()
                                .contains(it.skuText)
                        }

                    // Offers lacking either SKU detail are dropped
                    val fullOfferList = offers.map { offer ->
                        val sale =
                            skuDetailList.firstOrNull {  skuDetails ->
                                skuDetails.skuText == offer.sku
                            }
                        // With an offer whose sku is "a" and skuNormalPrice is "b", a missing "b"
                        // detail yields null here even though "a" was found.
                        sale?.let {
                            val regular =
                                skuDetailList.firstOrNull { skuDetails ->
                                      skuDetails.skuText == offer.skuNormalPrice
                                }
                            regular?.let { regularPrice ->
                                FullOfferDetails(offer, sale, regularPrice)
                            }
                        }
                    }.filterNotNull()

                    emit(SubsAndOffers(fullMonthlyPrice, fullAnnualPrice, fullOfferList))
                }
            }
        }.distinctUntilChanged()


    fun onResume() {
        resumeSignal.value = Unit
    }

    /**
     * True only when an own profile exists and is not anonymous; a missing profile gives false.
     */
    fun isProfileIncomplete(): Boolean =
            (profileRepository.getOwnProfile()
                ?.takeUnless { it.isAnonymous } != null)

    fun purchaseOffer(offer: Offer) {
        offersRepository.markOfferSeen(offer.id)
    }

    // Emits the current configs and offers whenever any of the sources changes
    private class OfferStateMerger(
        private val configs: LiveData<AppConfigs>,
        private val offers: LiveData<List<Offer>>,
        private val resumeSignal: LiveData<Unit>
    ) : MediatorLiveData<Pair<AppConfigs?, List<Offer>?>>(), Observer<Any> {
        init {
            // Registers this merger as the observer of all three sources.
            addSourcesInternal(arrayOf<LiveData<*>>(configs, offers, resumeSignal), this)
        }

        /**
         * The changed value is ignored; both latest values are read afresh, so a resume emits the
         * same pair again and still triggers a requery.
         */
        override fun onChanged(t: Any?) {
            value = configs.value to offers.value
        }
    }

}
