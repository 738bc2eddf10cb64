/*
 * Returns the first subscription on a profile that is unpaid and not yet expired, or null when
 * there are no subscriptions or none match; with playOnly it also skips the daily free trial
 * product.
 */
package app.profile.api

import live.hatch.data.billing.Subscription
import live.hatch.data.user.OwnProfile
import org.threeten.bp.ZonedDateTime

fun OwnProfile.getActiveTrialSubscription(
    playOnly: Boolean = false,
): Subscription? {
    return subscriptions?.firstOrNull { subscription ->
        when {
            playOnly -> {
                // A null platform, isPaid or expiresAt never matches, and the current time is read
                // again for each subscription.
                subscription.platform?.isPaid == false &&
                    subscription.expiresAt?.isAfter(ZonedDateTime.now()) == true &&
                    subscription.productId != "hatch.daily-free-trial"
            }

            else -> subscription.platform?.isPaid == false &&
                subscription.expiresAt?.isAfter(ZonedDateTime.now()) == true
        }
    }
}
