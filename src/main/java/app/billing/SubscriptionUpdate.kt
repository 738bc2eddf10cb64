/*
 * Pairs a platform type with an optional SKU purchase.
 */
package app.billing

import live.hatch.billing.PlatformType

data class SubscriptionUpdate(
    val platorm: PlatformType,
    val skuPurchase: SkuPurchase?
)
