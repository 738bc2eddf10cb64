/*
 * Registers a Google Play purchase with the backend, sending its token, first SKU and the app
 * package name, and returns any thrown error as a failed Result.
 */
package live.hatch.billing

import app.billing.PurchaseDetails
import com.android.billingclient.api.Purchase
import live.hatch.billing.networking.GoogleBillingDto

suspend fun GoogleBilling.subscribePurchase(purchase: Purchase): Result<PurchaseDetails> {
    return runCatching {
        getApi().subscribeGoogle(
            GoogleBillingDto(
                purchaseToken = purchase.purchaseToken,
                productId = purchase.skus.first(),
                packageName = context.packageName
            )
        )
    }
}
