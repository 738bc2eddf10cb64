package live.hatch.billing

import com.android.billingclient.api.Purchase
import live.hatch.billing.networking.GoogleBillingDto

internal suspend fun sendPendingPurchase(purchase: Purchase, billing: GoogleBilling) {
    // Failures are logged and not rethrown, so the caller never sees a send error.
    runCatching {
        val googleBillingDto = GoogleBillingDto(
            purchaseToken = purchase.purchaseToken,
            skuId = purchase.sku,
            package_name = billing.context.packageName
        )
        billing.api.subscribeGoogle(googleBillingDto)
    }.onFailure {
        timber.log.Timber.e(it, "Pending purchase sending error")
    }
}
