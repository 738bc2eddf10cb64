/*
 * Backs the subscription screen by filtering carousel pages from the configs, building offer items
 * from product details for every SKU the configs and offers name, running the billing purchase
 * flow, and logging paging and purchase analytics. The purchase outcome is reported through
 * purchaseState. offerItems recomputes whenever configs, offers or purchaseTrigger change, but
 * yields null until openSubscribe has set billingResponded. Setting that flag fires nothing by
 * itself, so a later onResume or refreshPurchaseState trigger is what loads offers. Page logging
 * expects initSelectedPage before onPageSelected.
 */
package live.hatch.kids.subscription

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.analytics3.AnalyticsLogger
import app.billing.maps.FullOfferDetails
import app.billing.maps.SubsAndOffers
import app.data.maps.ParentalPin
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import live.hatch.billing.Billing
import live.hatch.billing.IBillingPlatform
import live.hatch.data.appconfig.CarouselPage
import live.hatch.data.billing.Offer
import live.hatch.data.user.OwnProfile
import live.hatch.kids.App
import live.hatch.kids.BaseViewModel
import live.hatch.kids.infra.EitherK
import live.hatch.kids.repository.ConfigRepository
import live.hatch.kids.repository.OffersRepository
import live.hatch.kids.repository.ProfileRepository
import live.hatch.kids.util.isGoogleFamilyChild
import live.hatch.kids.util.logUserEvent
import org.koin.core.inject
import timber.log.Timber

class SubscriptionViewModel : BaseViewModel() {
    private val billing: Billing by inject()
    private val configRepository: ConfigRepository by inject()
    private val profileRepository: ProfileRepository by inject()
    private val offersRepository: OffersRepository by inject()
    private val analytics: AnalyticsLogger by inject()

    /**
     * Re-runs the filter on each configs emission; null configs or a null carousel give null.
     */
    val carouselPages: LiveData<List<CarouselPage>?> =
        Transformations.map(configRepository.configs, CarouselPageFilter())

    /**
     * Sent as the first "context" pair of every event logged through the two helpers below.
     */
    var screenContext: String? = null

    private var selectedPage = 0
    /**
     * Highest page index already logged as reached, so between resets by initSelectedPage each
     * page gets at most one APP_NEXT_PREMIUMFLOW event.
     */
    private var maxPageSeen = 0

    /**
     * Callers that pass their own "context" pair, as trackCloseDialog and openLegalLink do, send
     * two context pairs, with the screen one first.
     */
    private fun logAnalyticsEvent(name: String, vararg eventPairs: Pair<String, String?>) {
        analytics.logUserEvent(name, *(listOf("context" to screenContext) + eventPairs).toTypedArray())
    }

    private fun logLeanplumEvent(name: String, vararg eventPairs: Pair<String, String?>) {
        App.instance.leanplumService?.trackEvent(
            name, *(listOf("context" to screenContext) + eventPairs).toTypedArray()
        )
    }

    suspend fun loadOwnProfile(): EitherK<OwnProfile?> {
        return profileRepository.getProfile(true)
    }

    /**
     * Keeps track of the selected offer.
     */
    fun selectOffer(offer: Offer) {
        // Only the offer id goes to the repository, marked as seen; no selection is held in this
        // view model.
        offersRepository.markOfferSeen(offer.id)
    }

    fun trackCloseDialog() = logAnalyticsEvent("APP_CLOSE_DIALOG", "context" to "subscribe")

    fun initSelectedPage(index: Int) {
        // Both indexes start at the given page, so opening on page 2 logs no next events for pages
        // 0 to 2.
        selectedPage = index
        maxPageSeen = selectedPage
    }

    fun onPageSelected(index: Int) {
        if (index != selectedPage) {
            selectedPage = index
            logAnalyticsEvent("APP_SELECTPAGE_PREMIUMFLOW", "index" to index.toString())
        }

        // If the user has skipped mid-way, log intermediate pages also.
        if (index > maxPageSeen) {
            // Starting from maxPageSeen 0, selecting page 3 logs APP_SELECTPAGE_PREMIUMFLOW with
            // 3, then APP_NEXT_PREMIUMFLOW for 1, 2 and 3; going back to 1 later logs only the
            // select event.
            for (page in (maxPageSeen + 1)..index) {
                logAnalyticsEvent("APP_NEXT_PREMIUMFLOW", "index" to page.toString())
            }
            maxPageSeen = index
        }
    }

    /**
     * Setting Unit makes the mediator emit the current configs and offers again, which re-runs the
     * product query even if neither changed.
     */
    val purchaseTrigger = MutableLiveData<Unit>()

    /**
     * distinctUntilChanged stops repeated equal configs or offers from re-querying, and switchMap
     * drops the previous liveData block's output when a new pair arrives.
     */
    val offerItems = Transformations.switchMap(
        OfferItemsMediator(
            Transformations.distinctUntilChanged(configRepository.configs),
            Transformations.distinctUntilChanged(offersRepository.listenOffers(true)),
            purchaseTrigger
        )
    ) { (configs, offers) ->
        liveData(viewModelScope.coroutineContext) {
            // billingResponded is read only when the block runs, so changing it later has no
            // effect until another emission.
            if (configs == null || offers == null || !billingResponded) {
                emit(null)
                return@liveData
            }

            // Configs ["m","y"] and one offer with sku "o" and skuNormalPrice "m" give
            // ["m","y","o","m"], which distinct below reduces to ["m","y","o"].
            val skus = (configs.skus ?: emptyList()).toMutableList()
            offers.forEach {
                skus.add(it.sku)
                skus.add(it.skuNormalPrice)
            }
            val uniqueSkus = skus.distinct()
            Timber.d("Refresh SKUs: $uniqueSkus")

            val skusWithDetails = billing.queryProductDetails(uniqueSkus)

            // Display SKUs must be listed in configs.skus, not only in offers; the first monthly
            // and first yearly match win, and either is null when nothing matches.
            val displayMonthlySku = skusWithDetails
                .find { it.isMonthly && configs.skus?.contains(it.skuText) == true }
            val displayYearlySku = skusWithDetails
                .find { it.isYearly && configs.skus?.contains(it.skuText) == true }
            // An offer is dropped unless both its sku and its normal-price sku came back with
            // details.
            val offerDetails = offers.mapNotNull { offer ->
                val fullOffer = skusWithDetails
                    .find { it.skuText == offer.sku }
                val fullNormalOffer = skusWithDetails
                    .find { it.skuText == offer.skuNormalPrice }
                if (fullOffer == null || fullNormalOffer == null) {
                    null
                } else {
                    FullOfferDetails(offer, fullOffer, fullNormalOffer)
                }
            }

            emit(SubsAndOffers(displayMonthlySku, displayYearlySku, offerDetails))
        }
    }.distinctUntilChanged()

    fun onResume() {
        purchaseTrigger.value = Unit
    }

    /**
     * Set once billing has answered a purchase request; offers are only loaded after that.
     */
    var billingResponded: Boolean = false

    /**
     * After the first call purchaseState is null, so the reload branch passes again only once
     * openSubscribe has set NONE or FAILED.
     */
    fun refreshPurchaseState() {
        // Reload offers while billing isn't ready and no purchase is in progress
        if (ParentalPin.isSamsungDevice() && !billing.isReady() &&
            (purchaseState.value == PurchaseState.NONE || purchaseState.value == PurchaseState.FAILED)
        ) {
            purchaseTrigger.value = Unit
        }
        // Clearing to null leaves observers no outcome to act on again, and the check skips a
        // needless notification when the state is already null.
        if (purchaseState.value != null) purchaseState.value = null
    }

    fun trackBrowsePremium(isGoogleFamilyChild: Boolean) {
        App.instance.leanplumService?.trackContentEvent(
            "EVENT_BROWSE_PREMIUM", "premiumMultiPage",
            "google_family_child" to if (isGoogleFamilyChild) "Yes" else "No",
        )
    }

    /**
     * Any URL containing "terms" counts as the terms of service; every other URL is logged as the
     * privacy policy.
     */
    fun openLegalLink(url: String) = logAnalyticsEvent(
        if (url.contains("terms")) "APP_OPEN_TERMSOFSERVICE"
        else "APP_OPEN_PRIVACYPOLICY",
        "url" to url,
        "context" to "subscribe",
    )

    /**
     * Set on every openSubscribe call and never cleared in this class.
     */
    var pendingSku: Pair<String, String?>? = null // sku to offerSlug
    var pendingPurchase: Pair<String, String?>? = null

    /**
     * The state goes to ONGOING, then to SUCCESS, NONE or FAILED once launchBillingFlow returns;
     * the LiveData writes run on viewModelScope's main dispatcher.
     */
    fun openSubscribe(sku: String, offerSlug: String? = null, activity: Activity) {
        pendingSku = sku to offerSlug
        viewModelScope.launch {
            purchaseState.value = PurchaseState.ONGOING
            try {
                val skuSlugPair = "sku" to sku
                val offerSlugPair = "slug" to offerSlug
                val isGoogleFamilyChild = activity.isGoogleFamilyChild()
                logAnalyticsEvent(
                    "APP_OPEN_PREMIUMPURCHASE",
                    skuSlugPair,
                    offerSlugPair,
                    "googleFamilyChild" to "$isGoogleFamilyChild"
                )
                logLeanplumEvent(
                    "APP_OPEN_PREMIUM_PURCHASE",
                    skuSlugPair,
                    offerSlugPair,
                    "google_family_child" to if (isGoogleFamilyChild) "Yes" else "No",
                )
                pendingPurchase = null
                val result = billing.launchBillingFlow(sku, activity)
                // Set for every result, failures included, so later offerItems runs can pass the
                // billingResponded check.
                billingResponded = true
                when (result) {
                    IBillingPlatform.BillingResult.SUCCESS -> {
                        logAnalyticsEvent("APP_PREMIUMPURCHASE_BOUGHT", skuSlugPair, offerSlugPair)
                        logLeanplumEvent("APP_PREMIUM_PURCHASE_BOUGHT", skuSlugPair, offerSlugPair)
                        purchaseState.value = PurchaseState.SUCCESS
                    }
                    IBillingPlatform.BillingResult.CANCELLED -> {
                        logAnalyticsEvent("APP_PREMIUMPURCHASE_CANCEL", skuSlugPair, offerSlugPair)
                        logLeanplumEvent("APP_PREMIUM_PURCHASE_CANCEL", skuSlugPair, offerSlugPair)
                        purchaseState.value = PurchaseState.NONE
                    }
                    else -> {
                        // Stored before FAILED is posted so that observers of that state can read
                        // which result caused it.
                        lastBillingResult = result
                        purchaseState.value = PurchaseState.FAILED
                    }
                }
            } catch (e: CancellationException) {
                // If the coroutine is cancelled, as when viewModelScope ends, the state falls back
                // to NONE and the exception is rethrown so that cancellation still completes.
                purchaseState.value = PurchaseState.NONE
                throw e
            }
        }
    }

    var lastBillingResult: IBillingPlatform.BillingResult? = null

    /**
     * Starts at NONE but can hold null after refreshPurchaseState.
     */
    val purchaseState = MutableLiveData<PurchaseState>(PurchaseState.NONE)

    enum class PurchaseState {
        NONE,
        ONGOING,
        FAILED,
        SUCCESS
    }
}
