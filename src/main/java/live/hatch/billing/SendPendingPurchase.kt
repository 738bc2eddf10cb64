/*
 * Sends a purchase's token, its first SKU and the app's package name through
 * getApi().subscribeGoogle. Any failure is logged and swallowed, including the exception from
 * first() when the purchase has no SKUs.
 */
package live.hatch.billing

import com.android.billingclient.api.Purchase
import live.hatch.billing.networking.GoogleBillingDto

internal suspend fun sendPendingPurchase(purchase: Purchase, billing: GoogleBilling) {
    runCatching {
        val googleBillingDto = GoogleBillingDto(
            purchaseToken = purchase.purchaseToken,
            productId = purchase.skus.first(),
            packageName = billing.context.packageName
        )
        billing.getApi().subscribeGoogle(googleBillingDto)
    }.onFailure {
        timber.log.Timber.e(it, "Pending purchase sending error")
    }
}
