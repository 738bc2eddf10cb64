/*
 * Loads store pricing for an offer SKU and its regular-price SKU, and publishes both as a pair to
 * the dialog, or null if either is missing. It also marks offers as seen through the offers
 * repository.
 */
package live.hatch.kids.widget.dialogs

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import live.hatch.billing.Billing
import app.billing.SubscriptionDetails
import live.hatch.data.billing.Offer
import live.hatch.kids.BaseViewModel
import live.hatch.kids.repository.OffersRepository
import org.koin.core.inject
import timber.log.Timber

class OfferDialogViewModel : BaseViewModel() {

    private val billing: Billing by inject()

    private val offersRepository: OffersRepository by inject()

    /**
     * Tracks the running load so repeated calls don't start parallel queries.
     */
    var skuJob: Job? = null

    val skusLiveData = MutableLiveData<Pair<SubscriptionDetails, SubscriptionDetails>?>()

    fun loadSkus(offerSkuId: String, defaultSkuId: String) {
        // Starts a new query only when no job exists or the previous one has finished, so a reload
        // after completion is allowed.
        if (skuJob == null || skuJob!!.isActive.not()) {
            skuJob = viewModelScope.launch {
                val skuDetailsList: List<SubscriptionDetails> = billing
                    .queryProductDetails(listOf(offerSkuId, defaultSkuId))
                val offerSkuDetails = skuDetailsList.firstOrNull { it.skuText == offerSkuId }
                val defaultSkuDetails = skuDetailsList.firstOrNull { it.skuText == defaultSkuId }
                // Both SKUs must match by their SKU text. If either is absent, the dialog receives
                // null and dismisses itself.
                if (offerSkuDetails != null && defaultSkuDetails != null) {
                    skusLiveData.value = offerSkuDetails to defaultSkuDetails
                } else {
                    skusLiveData.value = null
                    Timber.e("SKUs not found")
                }
            }
        }
    }

    fun recordOffer(offer: Offer) {
        offersRepository.markOfferSeen(offer.id)
    }
}
