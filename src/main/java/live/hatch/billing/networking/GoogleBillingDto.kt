/*
 * Carries a Google Play purchase token, product and package; @Keep retains it.
 */
package live.hatch.billing.networking

import androidx.annotation.Keep

@Keep
data class GoogleBillingDto (
        val purchaseToken: String,
        val productId: String,
        val packageName: String,
)
