/*
 * Implements the billing platform on Amazon in-app purchasing. The constructor registers a
 * listener with PurchasingService. launchBillingFlow starts a purchase and then suspends on
 * resultChannel until the listener's purchase callback sends an outcome. A successful purchase is
 * first posted to the backend through the SubscriptionApi client, then marked fulfilled, and only
 * then is SUCCESS sent. Any other request status sends GENERIC_ERROR, and a backend failure is
 * handed to reportError. The purchase half of the returned pair is always null.
 */
package live.hatch.billing

import android.app.Activity
import android.content.Context
import app.billing.SkuPurchase
import app.billing.SubscriptionDetails
import billing.subscription.api.SubscriptionApi
import com.amazon.device.iap.PurchasingListener
import com.amazon.device.iap.PurchasingService
import com.amazon.device.iap.model.FulfillmentResult
import com.amazon.device.iap.model.ProductDataResponse
import com.amazon.device.iap.model.PurchaseResponse
import com.amazon.device.iap.model.PurchaseUpdatesResponse
import com.amazon.device.iap.model.UserDataResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import live.hatch.billing.IBillingPlatform.BillingResult
import live.hatch.billing.networking.AmazonBillingDto

class AmazonBilling(context: Context, private val client: SubscriptionApi): IBillingPlatform {
    override fun isReady() : Boolean = TODO()
    /**
     * An unbuffered channel: each send from the listener suspends until a launchBillingFlow call
     * receives it, which pairs one callback outcome with one waiting purchase.
     */
    val resultChannel = Channel<BillingResult>()

    override fun getApi(): SubscriptionApi {
        return client
    }

    override suspend fun queryProductDetails(skus: List<String>) : List<SubscriptionDetails> = TODO()

    override suspend fun launchBillingFlow(sku : String, activity : Activity) : Pair<BillingResult, SkuPurchase?>
    {
        PurchasingService.purchase(sku)
        // The second element is null, so Billing dispatches its subscription update with no
        // purchase for this platform.
        return Pair(resultChannel.receive(), null)
    }

    init
    {
        val amazonListener = object : PurchasingListener {
            override fun onUserDataResponse(response: UserDataResponse?) {
            }

            override fun onProductDataResponse(response: ProductDataResponse?) {
            }

            override fun onPurchaseResponse(response: PurchaseResponse?) {
                // The listener callback is not a suspending function, so a coroutine is launched
                // to run the channel sends and the backend call on the IO dispatcher.
                GlobalScope.launch {
                    withContext(Dispatchers.IO)
                    {
                        // Only a successful purchase is posted to the backend and fulfilled
                        if (response?.requestStatus != PurchaseResponse.RequestStatus.SUCCESSFUL) {
                            resultChannel.send(BillingResult.GENERIC_ERROR)
                            return@withContext
                        }
                        try {
                            client.subscribeAmazon(AmazonBillingDto(response.receipt.receiptId, response.userData.userId))
                        } catch (e: Throwable) {
                            // The return skips notifyFulfillment, so a purchase the backend call
                            // failed on is never marked fulfilled here.
                            IBillingPlatform.reportError(e, resultChannel)
                            return@withContext
                        }
                        PurchasingService.notifyFulfillment(response.receipt.receiptId, FulfillmentResult.FULFILLED)
                        resultChannel.send(BillingResult.SUCCESS)
                    }
                }
            }

            override fun onPurchaseUpdatesResponse(response: PurchaseUpdatesResponse?) {
            }
        }

        PurchasingService.registerListener(context, amazonListener)
    }

}
