/*
 * States whether a user can start a premium trial or already has premium.
 */
package live.hatch.data.billing;

public enum SubscriptionAvailability {
    PREMIUM_TRIAL_AVAILABLE,
    PREMIUM_TRIAL_UNAVAILABLE,
    PREMIUM_USER,
}
