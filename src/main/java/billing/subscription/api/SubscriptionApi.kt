package billing.subscription.api

import app.billing.PurchaseDetails
import live.hatch.billing.networking.AmazonBillingDto
import live.hatch.billing.networking.GoogleBillingDto
import live.hatch.billing.networking.SamsungBillingDto
import s.e0.a
import s.e0.o_2

/**
 * One path per store under client/subscriptions; each takes that store's DTO and returns the same
 * PurchaseDetails type.
 */
interface SubscriptionApi {
    @o_2("client/subscriptions/google")
    suspend fun subscribeGoogle(@a googleBillingDto: GoogleBillingDto): PurchaseDetails

    @o_2("client/subscriptions/amazon")
    suspend fun subscribeAmazon(@a amazonBillingDto: AmazonBillingDto): PurchaseDetails

    @o_2("client/subscriptions/samsung")
    suspend fun subscribeSamsung(@a samsungBillingDto: SamsungBillingDto): PurchaseDetails
}
