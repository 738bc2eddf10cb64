/*
 * Holds the string name of the subscription-updated event.
 */
package app.billing

object SubscriptionEvents {
    const val SUBSCRIPTION_UPDATED = "subscription-updated"
}
