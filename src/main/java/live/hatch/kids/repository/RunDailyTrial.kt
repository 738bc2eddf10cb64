package live.hatch.kids.repository

import app.errors.ApiError
import app.billing.PurchaseDetails
import live.hatch.kids.infra.EitherK

/** Starts the daily promotional trial. */
internal suspend fun ProfileRepository.runDailyTrial(): EitherK<PurchaseDetails> {
    // Read once and sent with the promotion request.
    val runtimeEnv = syncClient.currentAppRuntimeEnv
    // Creates the daily promotion, hands the purchase to the start operation, then runs the event
    // operation on the outcome.
    return promotionApi.createDailyPromotion(runtimeEnv)
        .flatMapAsync { p -> ProfileRepositoryStartDailyTrialOperation(this).run(p) }
        .doOnSuccessAsync { ProfileRepositoryDailyTrialEventOperation().run(it) }
}
