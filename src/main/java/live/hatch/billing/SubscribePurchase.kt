package live.hatch.billing

import app.common.billing.SubscriptionResponse
import com.android.billingclient.api.Purchase
import live.hatch.billing.networking.GoogleBillingDto

suspend fun GoogleBilling.subscribePurchase(purchase: Purchase): Result<SubscriptionResponse> {
    // Any exception from the API call, HTTP errors included, comes back as a failed Result instead
    // of being thrown.
    return runCatching {
        getApi().subscribeGoogle(
            request = GoogleBillingDto(
                purchaseToken = purchase.purchaseToken,
                sku = purchase.sku,
                packageName = context.packageName
            )
        )
    }
}
