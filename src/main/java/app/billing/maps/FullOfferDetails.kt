/*
 * Pairs an offer with subscription details for its own SKU and for the default SKU.
 */
package app.billing.maps

import app.billing.SubscriptionDetails
import live.hatch.data.billing.Offer

data class FullOfferDetails(
    val offer: Offer,
    val offerSkuDetails: SubscriptionDetails,
    val defaultSkuDetails: SubscriptionDetails
)
