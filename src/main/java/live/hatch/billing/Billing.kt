/*
 * Picks the billing implementation for the given platform type and forwards calls to it. A single
 * Retrofit-created SubscriptionApi is shared by whichever implementation is chosen.
 * launchBillingFlow returns only the result code. On SUCCESS it first dispatches a
 * "subscription-updated" event carrying the platform and the returned purchase.
 */
package live.hatch.billing

import android.app.Activity
import android.content.Context
import app.billing.SubscriptionDetails
import app.billing.SubscriptionUpdate
import billing.subscription.api.SubscriptionApi
import notify.dispatch.dispatchEvent
import notify.events.HandlerRegistryImpl
import live.hatch.billing.IBillingPlatform.BillingResult
import retrofit2.Retrofit
import timber.log.Timber

class Billing(private val platform: PlatformType, context: Context, retrofit: Retrofit, isTest : Boolean = false)
{
    private val subscriptionApi : SubscriptionApi = retrofit.create(SubscriptionApi::class.java)

    /**
     * isTest reaches only the Samsung implementation.
     */
    private val billingPlatform = when(platform)
    {
        PlatformType.GOOGLE -> GoogleBilling(context, subscriptionApi)
        PlatformType.SAMSUNG -> SamsungBilling(context, isTest, subscriptionApi)
        PlatformType.AMAZON -> AmazonBilling(context, subscriptionApi)
    }


    suspend fun queryProductDetails(ids: List<String>) : List<SubscriptionDetails>
    {
        // An empty id list returns early, so the platform is never queried with no skus from here.
        if(ids.isEmpty())
            return emptyList()

        return billingPlatform.queryProductDetails(ids)
    }

    fun isReady() : Boolean {
        return billingPlatform.isReady()
    }

    suspend fun launchBillingFlow(sku : String, activity : Activity) : BillingResult
    {
        Timber.d("Launch Purchase")
        val result = billingPlatform.launchBillingFlow(sku, activity)

        if(result.first == BillingResult.SUCCESS)
        {
            Timber.d("Purchase successful")
            // With the Amazon platform, result.second is always null, so the event carries no
            // purchase.
            HandlerRegistryImpl.dispatchEvent("subscription-updated", SubscriptionUpdate(platform, result.second))
        }
        else
        {
            Timber.d("Purchase unsuccessful: " + result.first)
        }
        return result.first
    }
}
