/*
 * Holds event name strings for subscription, trial and premium flow tracking.
 */
package app.runtime2

object SubscriptionEvents {
    const val RETURNING_SUBSCRIBER = "returning_subscriber"
    const val TRIAL_START_SUBSCRIPTION = "trial_start_subscription"
    const val TRIAL_START_ANON = "trial_start_anon"
    const val PREMIUM_FLOW_STARTED = "premium_flow_started"
}
