/*
 * Holds optional monthly and annual subscription details plus an optional offer list.
 */
package app.billing.maps

import app.billing.SubscriptionDetails

data class SubsAndOffers(
    val monthly: SubscriptionDetails?,
    val annual: SubscriptionDetails?,
    val offers: List<FullOfferDetails>?
)
