/*
 * Confirms a daily trial after its purchase by force-refreshing the profile, checking it holds a
 * subscription on either promotion platform, and returning the purchase on success.
 */
package live.hatch.kids.repository

import app.billing.PurchaseDetails
import app.errors.ApiError
import live.hatch.data.billing.BillingPlatformServiceName
import live.hatch.kids.infra.EitherK

internal class ProfileRepositoryStartDailyTrialOperation(private val repository: ProfileRepository) {

    suspend fun run(purchase: PurchaseDetails): EitherK<PurchaseDetails> {
        return repository.getProfile(forceUpdate = true)
            .validateValue { profile ->
                if (!profile.hasSubscriptionOnPlatform(BillingPlatformServiceName.ANON_PROMOTION, false) && !profile.hasSubscriptionOnPlatform(BillingPlatformServiceName.PROMOTION, false)) {
                    // Reached only when neither ANON_PROMOTION nor PROMOTION has a subscription;
                    // the error replaces the profile result.
                    ApiError.GenericError(Exception("Profile has no trial after starting it."))
                } else {
                    null
                }
            }
            .mapValue { purchase }
    }

}
