/*
 * Defines the contract a store billing backend implements: a readiness check, a suspending
 * purchase flow that returns a result paired with the purchase if there is one, product detail
 * lookup, and access to the subscription API. The ErrorMapper companion turns thrown errors into
 * BillingResult values and can push them into a channel for a waiting collector.
 */
package live.hatch.billing

import android.app.Activity
import app.billing.SkuPurchase
import app.billing.SubscriptionDetails
import billing.subscription.api.SubscriptionApi
import kotlinx.coroutines.channels.Channel
import retrofit2.HttpException

interface IBillingPlatform {

    fun isReady(): Boolean

    /**
     * @param sku which product should be purchased.
     * @return BillingResult and SkuPurchase
     */
    suspend fun launchBillingFlow(
        sku: String,
        activity: Activity
    ): Pair<BillingResult, SkuPurchase?>

    fun getApi(): SubscriptionApi

    suspend fun queryProductDetails(skus: List<String>): List<SubscriptionDetails>

    companion object ErrorMapper {
        // send suspends while the channel has no room, so the caller waits until the mapped result
        // is accepted.
        suspend fun reportError(error: Throwable, channel: Channel<BillingResult>) {
            channel.send(toBillingResult(error))
        }

        /**
         * Maps HTTP status codes to a billing result; anything else is a generic error.
         */
        fun toBillingResult(error: Throwable): BillingResult = when (error) {
            is HttpException -> {
                // Only the HTTP status decides the result: 503 gives SERVER_ERROR, 401 or 403
                // gives NEEDS_LOGIN, and 404 or 400 falls through to GENERIC_ERROR.
                val status = error.code()
                when (status) {
                    in 500..599 -> BillingResult.SERVER_ERROR
                    in 401..403 -> BillingResult.NEEDS_LOGIN
                    else -> BillingResult.GENERIC_ERROR
                }
            }
            else -> BillingResult.GENERIC_ERROR
        }
    }


    /**
     * toBillingResult only ever yields SERVER_ERROR, NEEDS_LOGIN or GENERIC_ERROR; CANCELLED is
     * sent by sendCancelledOwnedPurchases.
     */
    enum class BillingResult {
        SUCCESS,

        CANCELLED,

        /**
         * Default error.
         */
        GENERIC_ERROR,

        /**
         * Backend error.
         */
        SERVER_ERROR,

        NEEDS_STORE_LOGIN,

        NEEDS_LOGIN,

        NEEDS_APP_UPDATE,

        STORE_USER_PRODUCT_ALREADY_OWNED,

        IAP_NOT_AVAILABLE_IN_COUNTRY,
    }
}
