/*
 * A product id with its price in micros and its currency code.
 */
package app.billing

data class SkuInfo(
    val sku: String,
    val currencyCode: String,
    val priceAmountMicros: Long
)
