/*
 * Holds event and parameter key strings for AppsFlyer; both end-event constants have the same
 * value.
 */
package app.runtime2

internal object AppsFlyerKeys {
    const val KIDS_RELEASE = "kids_release"
    const val SKU = "sku"
    const val AF_REVENUE = "af_revenue"
    const val AF_PURCHASE_CURRENCY = "af_purchase_currency"
    const val TAGS = "tags"
    const val AF_EVENT_END = "af_event_end"
    const val AF_EVENT_END_ALT = "af_event_end"
}
