/*
 * Builds the trial-end offer state from app configs, offer list and billing product details. A
 * private mediator pairs the latest configs and offers, and the resume trigger re-emits that pair.
 * Each pair starts a coroutine that queries billing for the config SKUs plus each offer's two
 * SKUs. The coroutine emits monthly and yearly plans with the complete offers. The UI calls
 * onResume to refresh and selectOffer to mark an offer seen.
 */
package live.hatch.kids.widget.dialogs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.billing.maps.FullOfferDetails
import app.billing.maps.SubsAndOffers
import kotlin.LazyThreadSafetyMode
import live.hatch.billing.Billing
import live.hatch.data.appconfig.AppConfigs
import live.hatch.data.billing.Offer
import live.hatch.kids.BaseViewModel
import live.hatch.kids.repository.ConfigRepository
import live.hatch.kids.repository.OffersRepository
import live.hatch.kids.util.addSourcesInternal
import org.koin.core.inject
import timber.log.Timber

class DailyTrialEndViewModel : BaseViewModel() {
    private class OffersTrialMediator(
        private val configs: LiveData<AppConfigs>,
        private val offers: LiveData<List<Offer>>,
        private val resume: LiveData<Unit?>
    ) : MediatorLiveData<Pair<AppConfigs?, List<Offer>?>>(), Observer<Any?> {
        init {
            addSourcesInternal(arrayOf(configs, offers, resume), this)
        }

        /**
         * Ignores its argument and rebuilds the pair from current values, so a resume event
         * re-emits the same pair and still makes switchMap start a new query.
         */
        override fun onChanged(source: Any?) {
            value = Pair(configs.value, offers.value)
        }
    }

    private val billing by inject<Billing>()


    private val offersRepository by inject<OffersRepository>()
    private val configRepository by inject<ConfigRepository>()

    private val resumeTrigger = MutableLiveData<Unit?>()

    /**
     * distinctUntilChanged stops observers from receiving a result equal to the previous one.
     */
    val trialState: LiveData<SubsAndOffers?> = Transformations.distinctUntilChanged(
        Transformations.switchMap(
            OffersTrialMediator(
                configs = configRepository.configs, offers = offersRepository.listenOffers(true), resume = resumeTrigger
            )
        ) p@{ (configs, offers) ->
            return@p liveData(context = viewModelScope.coroutineContext) {
                // Until both sources have a value, null is emitted and billing is not queried.
                if (configs == null || offers == null) {
                    emit(null)
                } else {
                    // E.g. config SKUs [m, y] and one offer with sku o and normal price n give [m,
                    // y, o, n]; duplicates are kept.
                    val skus = (configs.skus ?: emptyList()).toMutableList()

                    offers.forEach { offer ->
                        skus.add(offer.sku)
                        skus.add(offer.skuNormalPrice)
                    }

                    val allSkus = skus.toList()

                    Timber.d("Refresh SKUs: $allSkus")

                    val details = billing.queryProductDetails(allSkus)

                    // Only config SKUs count as plain plans; find takes the first match, else
                    // null.
                    val monthly = details.find { it.isMonthly && configs.skus?.contains(it.skuText) == true }
                    val yearly = details.find { it.isYearly && configs.skus?.contains(it.skuText) == true }

                    val fullOffers = offers.map { offer ->
                        val sku = details.find { it.skuText == offer.sku }
                        val defaultSku = details.find { it.skuText == offer.skuNormalPrice }

                        // An offer is dropped when either of its two price details is missing.
                        if (sku == null || defaultSku == null) null else FullOfferDetails(offer, sku, defaultSku)
                    }.filterNotNull()

                    emit(
                        SubsAndOffers(
                            monthly, yearly, fullOffers
                        )
                    )
                }
            }
        }
    )

    fun onResume() {
        resumeTrigger.value = Unit
    }

    fun selectOffer(offer: Offer) {
        offersRepository.markOfferSeen(offer.id)
    }
}
