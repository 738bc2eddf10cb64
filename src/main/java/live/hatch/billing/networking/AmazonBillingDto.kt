/*
 * Holds an Amazon receipt and user id; @Keep preserves it through shrinking.
 */
package live.hatch.billing.networking

import androidx.annotation.Keep

@Keep
data class AmazonBillingDto (
    val receiptId: String,
    val amazonUserId: String,
)
