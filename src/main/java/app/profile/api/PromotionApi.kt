/*
 * Retrofit calls for promotional subscriptions: creating a daily promotion from the raw runtime
 * environment, looking one up by subscription id, and creating a general promotion from a
 * PromotionRequest whose body adds packageName.
 */
package app.profile.api

import app.billing.PurchaseDetails
import app.runtime.AppRuntimeEnv
import live.hatch.kids.infra.EitherK
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface PromotionApi {
    @POST("client/subscriptions/daily-promotion")
    suspend fun createDailyPromotion(@Body request: AppRuntimeEnv): EitherK<PurchaseDetails>

    @GET("client/subscriptions/daily-promotion/{subscriptionId}")
    suspend fun getDailyPromotion(@Path("subscriptionId") id: String?)

    @POST("client/subscriptions/promotion")
    suspend fun createPromotion(@Body request: PromotionRequest): EitherK<PurchaseDetails>
}
