package live.hatch.kids.repository

import app.errors.ApiError
import live.hatch.data.user.OwnProfile
import live.hatch.kids.infra.EitherK

/** Starts the daily promotional trial. */
internal suspend fun ProfileRepository.runDailyTrial(): EitherK<ApiError, OwnProfile> {
    val runtimeEnv = runtimeEnvService.currentAppRuntimeEnv
    // onStored runs on the success path, after onDailySuccess has handled the created promotion.
    return promotionApi.createDailyPromotion(runtimeEnv)
        .flatMapAsync { p -> onDailySuccess(p) }
        .doOnSuccessAsync { onStored(it) }
}
