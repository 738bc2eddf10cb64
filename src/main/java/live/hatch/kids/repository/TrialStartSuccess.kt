package live.hatch.kids.repository

import app.errors.ApiError
import app.billing.PurchaseDetails
import live.hatch.kids.infra.EitherK

/** Success path after a promotional trial is created: force-refresh the profile,
 *  check that it now has a trial, then pass the original [PurchaseDetails] through. */
internal suspend fun ProfileRepository.onTrialSuccess(
    purchase: PurchaseDetails,
): EitherK<PurchaseDetails> {
    // A forced refresh ensures TrialCheck sees the profile as it is after the promotion was
    // created.
    return getProfile(forceUpdate = true)
        .validateValue(TrialCheck)
        .mapValue(PurchaseReturner(purchase))
}
