/*
 * Pairs a product's price info with the details of its purchase.
 */
package app.billing

data class SkuPurchase(
    val skuInfo: SkuInfo,
    val purchaseDetails: PurchaseDetails
)
