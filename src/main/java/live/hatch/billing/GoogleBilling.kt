/*
 * Wraps the Play Billing client to connect to the service, query subscription SKU details and run
 * purchase flows, and reports each flow's outcome through a conflated broadcast channel.
 * launchBillingFlow creates a fresh channel, loads the SKU through internalGetSkuDetails, starts
 * the flow on the main thread and then suspends on that channel. onPurchasesUpdated, called by the
 * billing client, sends the outcome into the channel, either directly or through sendPurchases and
 * sendOwnedPurchases. Connection attempts are shared through connectionDeferred, and each
 * successful connect made by checkConnectToPlayBillingService also passes unacknowledged
 * subscriptions to sendPendingPurchase.
 */
package live.hatch.billing

import android.app.Activity
import android.content.Context
import app.billing.PurchaseDetails
import app.billing.SkuInfo
import app.billing.SkuPurchase
import app.billing.SubscriptionDetails
import billing.subscription.api.SubscriptionApi
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import java.util.Currency

class GoogleBilling(
    internal val context: Context,
    private val client: SubscriptionApi,
) : IBillingPlatform, PurchasesUpdatedListener {

    /**
     * The client is built with this object as its purchases listener, so every flow result arrives
     * in onPurchasesUpdated.
     */
    internal val billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build()
    /**
     * Holds the channel of the current flow and is null until the first launchBillingFlow. Because
     * the channel is conflated, a result sent before anyone subscribes is kept as the latest value
     * and still reaches the receiver.
     */
    internal var purchaseChannel: ConflatedBroadcastChannel<Pair<IBillingPlatform.BillingResult, PurchaseDetails?>>? = null
    /**
     * Holds the latest connection attempt. It is cleared on disconnect, so the next check starts a
     * new attempt instead of reusing a finished one.
     */
    internal var connectionDeferred: Deferred<Boolean>? = null

    init {
        checkConnectionInBackground()
    }

    override fun isReady(): Boolean = billingClient.isReady

    private fun checkConnectionInBackground() {
        GlobalScope.launch {
            checkConnectToPlayBillingService()
        }
    }

    /**
     * Returns true at once when the client is ready. Otherwise it awaits the shared attempt and,
     * if that attempt connects, scans for unacknowledged purchases before returning.
     */
    suspend fun checkConnectToPlayBillingService(): Boolean = withContext(Dispatchers.Main) {
        if (billingClient.isReady) return@withContext true
        // Share a connection attempt that is still running instead of starting another one
        val deferred = connectionDeferred?.takeIf { it.isActive }
            ?: async { connectToBillingService() }.also { connectionDeferred = it }
        deferred.await().also { connected ->
            if (connected) checkPendingPurchases()
        }
    }

    /**
     * Suspends until setup finishes, and any response code other than OK resumes with false. A
     * disconnect only clears connectionDeferred and does not resume this call.
     */
    suspend fun connectToBillingService(): Boolean = suspendCancellableCoroutine { continuation ->
        billingClient.startConnection(
            object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {
                    connectionDeferred = null
                }

                override fun onBillingSetupFinished(result: BillingResult) {
                    when (result.responseCode) {
                        BillingResponseCode.OK -> continuation.resume(true)
                        else -> continuation.resume(false)
                    }
                }

            }
        )
    }

    override suspend fun launchBillingFlow(
        sku: String,
        activity: Activity
    ): Pair<IBillingPlatform.BillingResult, SkuPurchase?> {
        // A purchase still waiting for its result is reported as cancelled
        purchaseChannel?.send(Pair(IBillingPlatform.BillingResult.CANCELLED, null))
        // The new channel starts empty, so the result sent to the previous flow's channel just
        // above cannot reach this call.
        purchaseChannel = ConflatedBroadcastChannel()

        var skuInfo: SkuInfo? = null
        // firstOrNull covers the empty list that internalGetSkuDetails returns when the connection
        // or the query fails.
        val skuDetails = internalGetSkuDetails(listOf(sku)).firstOrNull {
            it.sku == sku
        }

        if (skuDetails == null) {
            timber.log.Timber.e("Could not retrieve SKU for purchase")
            // trySend does not suspend, and the conflated channel keeps the value, so the receive
            // below returns it immediately.
            purchaseChannel?.trySend(Pair(IBillingPlatform.BillingResult.GENERIC_ERROR, null))

        } else {
            val params = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build()
            skuInfo = SkuInfo(skuDetails.sku, skuDetails.priceCurrencyCode, skuDetails.priceAmountMicros)
            withContext(Dispatchers.Main) {
                billingClient.launchBillingFlow(activity, params)
            }
        }

        // Suspends until a result is sent into the channel. A SkuPurchase is built only when both
        // the SKU info and the purchase details exist; for example, a CANCELLED result yields
        // (CANCELLED, null).
        return purchaseChannel?.openSubscription()?.receive()?.run {
            val purchaseDetails = second
            val skuPurchase = if (skuInfo != null && purchaseDetails != null) {
                SkuPurchase(skuInfo, purchaseDetails)
            } else {
                null
            }
            Pair(first, skuPurchase)
        } ?: Pair(IBillingPlatform.BillingResult.GENERIC_ERROR, null)
    }

    /**
     * Subscription SKUs only. The currency symbol comes from the ISO code, and
     * Currency.getInstance throws for a code it does not recognise. The intro cycle count is
     * turned into a string.
     */
    override suspend fun queryProductDetails(skus: List<String>): List<SubscriptionDetails> {
        return internalGetSkuDetails(skus).map {
            SubscriptionDetails(
                it.price,
                it.sku,
                it.subscriptionPeriod,
                it.priceCurrencyCode,
                Currency.getInstance(it.priceCurrencyCode).symbol,
                it.priceAmountMicros,
                it.freeTrialPeriod,
                it.introductoryPrice,
                it.introductoryPriceAmountMicros,
                it.introductoryPriceCycles.toString(),
                it.introductoryPricePeriod
            )
        }
    }

    override fun getApi(): SubscriptionApi = client

    /**
     * The callback cannot suspend, so results are sent from background coroutines. A disconnect
     * triggers a reconnect but sends nothing, which leaves a waiting flow still suspended.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        when(billingResult.responseCode) {
            BillingResponseCode.SERVICE_DISCONNECTED -> checkConnectionInBackground()
            BillingResponseCode.OK -> GlobalScope.launch {
                // Relies on an OK response always carrying a purchase list.
                sendPurchases(purchases!!)
            }
            BillingResponseCode.USER_CANCELED -> GlobalScope.launch {
                purchaseChannel?.send(Pair(IBillingPlatform.BillingResult.CANCELLED, null))
            }
            BillingResponseCode.ITEM_ALREADY_OWNED -> GlobalScope.launch {
                sendOwnedPurchases()
            }
            else -> {
                GlobalScope.launch {
                    purchaseChannel?.send(
                        Pair(IBillingPlatform.BillingResult.GENERIC_ERROR, null)
                    )
                }
                timber.log.Timber.e("Error in onPurchasesUpdated: ${billingResult.responseCode}")
            }
        }
    }

    /**
     * A channel of capacity 1 turns the query callback into a suspending result. The callback
     * sends exactly one value, so trySend fits in the buffer. A failed connection yields an empty
     * list.
     */
    suspend fun internalGetSkuDetails(skus: List<String>): List<SkuDetails> {
        val result = Channel<List<SkuDetails>>(capacity = 1)

        if (checkConnectToPlayBillingService()) {
            val params = SkuDetailsParams.newBuilder()
                .setType(BillingClient.SkuType.SUBS)
                .setSkusList(skus)
                .build()

            billingClient.querySkuDetailsAsync(params) { _, skuDetailsList ->
                result.trySend(skuDetailsList ?: emptyList())
            }

        } else {
            result.send(emptyList())
        }

        return result.receive()
    }

    suspend fun sendOwnedPurchases() {
        // Connects directly rather than through the shared deferred, then reports the
        // subscriptions the client already knows about. The cancelled and error cases are
        // delegated to helpers in separate coroutines.
        connectToBillingService()
        billingClient.queryPurchases(BillingClient.SkuType.SUBS)
            .also { result ->
                when(result.billingResult.responseCode) {
                    BillingResponseCode.OK -> sendPurchases(result.purchasesList.orEmpty())
                    BillingResponseCode.USER_CANCELED -> GlobalScope.launch {
                        sendCancelledOwnedPurchases()
                    }
                    else -> {
                        GlobalScope.launch {
                            sendGenericErrorOwnedPurchases()
                        }
                        timber.log.Timber.e("Error in sendOwnedPurchases: ${result.billingResult.responseCode}")
                    }
                }
            }
    }

    /**
     * Only purchases with isAcknowledged false are handed on, each in its own coroutine. A query
     * that does not return OK is ignored.
     */
    internal fun checkPendingPurchases() {
        billingClient.queryPurchases(BillingClient.SkuType.SUBS)
            .also { result ->
                if (result.billingResult.responseCode == BillingResponseCode.OK) {
                    result.purchasesList.orEmpty()
                        .filter { !it.isAcknowledged }
                        .forEach { purchase ->
                            GlobalScope.launch {
                                sendPendingPurchase(
                                    purchase,
                                    this@GoogleBilling
                                )
                            }
                        }
                }
            }
    }

    /**
     * Registers all purchases concurrently through subscribePurchase. SUCCESS is sent only when no
     * call failed, together with the first successful detail. Otherwise the first error is mapped
     * through toBillingResult. For example, with one success and one failure the flow gets the
     * error and null, and an empty list sends (SUCCESS, null).
     */
    suspend fun sendPurchases(purchases: List<Purchase>) {
        awaitAll(*purchases.map { purchase ->
            GlobalScope.async {
                subscribePurchase(purchase)
            }
        }.toTypedArray())
            .let {
                Pair(
                    it.mapNotNull { it.getOrNull() }.firstOrNull(),
                    it.mapNotNull { it.exceptionOrNull() }.firstOrNull()
                )
            }.apply {
                val error = second
                if (error == null) {
                    purchaseChannel?.send(
                        Pair(IBillingPlatform.BillingResult.SUCCESS, first)
                    )
                } else {
                    purchaseChannel?.send(
                        Pair(IBillingPlatform.toBillingResult(error), null)
                    )
                }
            }
    }
}
