/*
 * Pairs a Samsung product id with its receipt; @Keep retains the class.
 */
package live.hatch.billing.networking

import androidx.annotation.Keep

@Keep
data class SamsungBillingDto (
    val productId: String,
    val receiptId: String
)
