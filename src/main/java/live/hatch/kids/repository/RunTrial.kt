package live.hatch.kids.repository

import app.errors.ApiError
import app.profile.api.toPromotionRequest
import app.billing.PurchaseDetails
import live.hatch.kids.infra.EitherK

/** Starts the promotional trial, then publishes the "trial-started" event on success. */
internal suspend fun ProfileRepository.runTrial(): EitherK<PurchaseDetails> {
    val runtimeEnv = syncClient.currentAppRuntimeEnv
    val request = runtimeEnv.toPromotionRequest()
    // The event is published only after onTrialSuccess has confirmed that the refreshed profile
    // holds a trial.
    return promotionApi.createPromotion(request)
        .flatMapAsync { p -> onTrialSuccess(p) }
        .doOnSuccessAsync { publishTrialStarted(it) }
}
