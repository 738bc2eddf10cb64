/*
 * Delivers each SKU details query result to a channel from a launched coroutine, so the callback
 * returns at once even when no receiver is waiting or the channel is full.
 */
package live.hatch.billing

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

// Forwards the SKU details to the channel; any failure yields an empty list.
internal class SkuDetailsListener(
    private val channel: Channel<List<SkuDetails>>
) : SkuDetailsResponseListener {
    override fun onSkuDetailsResponse(
        billingResult: BillingResult,
        skuDetailsList: MutableList<SkuDetails>?
    ) {
        timber.log.Timber.d("Get SKU details result: $skuDetailsList")
        // Receivers cannot tell a failed query from an OK query that found no SKUs, because ERROR
        // and every other code also send an empty list.
        when (billingResult.responseCode) {
            BillingResponseCode.OK -> {
                GlobalScope.launch { channel.send(skuDetailsList!!) }
            }
            BillingResponseCode.ERROR -> {
                GlobalScope.launch { channel.send(listOf()) }
            }
            else -> {
                GlobalScope.launch {
                    channel.send(
                        listOf()
                    )
                }
            }
        }
    }
}
