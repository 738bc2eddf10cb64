/*
 * A Retrofit interface that posts a store purchase to the server, with one POST path per store,
 * each taking that store's billing DTO as the request body. These are suspend functions, so
 * callers must use a coroutine; each returns the parsed PurchaseDetails and throws when the
 * request fails.
 */
package billing.subscription.api

import app.billing.PurchaseDetails
import live.hatch.billing.networking.AmazonBillingDto
import live.hatch.billing.networking.GoogleBillingDto
import live.hatch.billing.networking.SamsungBillingDto
import retrofit2.http.Body
import retrofit2.http.POST

interface SubscriptionApi {
    @POST("client/subscriptions/google")
    suspend fun subscribeGoogle(@Body googleBillingDto: GoogleBillingDto): PurchaseDetails

    @POST("client/subscriptions/amazon")
    suspend fun subscribeAmazon(@Body amazonBillingDto: AmazonBillingDto): PurchaseDetails

    @POST("client/subscriptions/samsung")
    suspend fun subscribeSamsung(@Body samsungBillingDto: SamsungBillingDto): PurchaseDetails
}
