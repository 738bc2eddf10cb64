/*
 * Validator used by onTrialSuccess: returns an error when the refreshed profile has no promotion
 * subscription, otherwise null.
 */
package live.hatch.kids.repository

import app.errors.ApiError
import live.hatch.data.billing.BillingPlatformServiceName
import live.hatch.data.user.OwnProfile

internal object TrialCheck : (OwnProfile) -> ApiError? {
    override fun invoke(p: OwnProfile): ApiError? {
        // A subscription on either ANON_PROMOTION or PROMOTION counts; both checks pass the same
        // false argument.
        val hasTrial =
            p.hasSubscriptionOnPlatform(BillingPlatformServiceName.ANON_PROMOTION, false) ||
                p.hasSubscriptionOnPlatform(BillingPlatformServiceName.PROMOTION, false)
        // Null signals a valid profile.
        return if (!hasTrial) ApiError.GenericError(Exception("Profile has no trial after starting it.")) else null
    }
}
