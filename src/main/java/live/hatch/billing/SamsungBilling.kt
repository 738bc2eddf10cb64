/*
 * Implements the billing platform interface on top of the Samsung in-app purchase helper, turning
 * its callback-based payment and product queries into suspend functions. Each operation registers
 * a listener, and that listener hands its outcome back through a channel that the suspending
 * caller waits on. A successful payment is sent to the subscription API before SUCCESS is
 * reported. The helper is created at construction only when a Samsung account is present, and
 * otherwise on the first purchase; product queries without a helper return an empty list.
 */
package live.hatch.billing

import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Base64
import android.util.Log
import app.billing.SkuPurchase
import app.billing.SubscriptionDetails
import billing.subscription.api.SubscriptionApi
import com.samsung.android.sdk.iap.lib.helper.HelperDefine
import com.samsung.android.sdk.iap.lib.helper.IapHelper
import com.samsung.android.sdk.iap.lib.listener.OnGetProductsDetailsListener
import com.samsung.android.sdk.iap.lib.listener.OnPaymentListener
import com.samsung.android.sdk.iap.lib.vo.ErrorVo
import com.samsung.android.sdk.iap.lib.vo.ProductVo
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import live.hatch.billing.IBillingPlatform.BillingResult
import live.hatch.billing.networking.SamsungBillingDto
import java.util.UUID

class SamsungBilling(
    context: Context,
    isTestMode: Boolean = false,
    private val client: SubscriptionApi
    ) : IBillingPlatform {
    /**
     * Rendezvous channel shared by all purchase flows: listener coroutines suspend in send until
     * launchBillingFlow reaches receive, so each result goes to whichever caller is waiting at
     * that moment.
     */
    private val resultChannel = Channel<BillingResult>()
    private val operationMode: HelperDefine.OperationMode
    /**
     * Null when no account of the Samsung type existed at construction; launchBillingFlow creates
     * and stores it on first use.
     */
    private var iapHelper: IapHelper?
    private val showSuccessDialog = true
    /**
     * Read only when a helper is created, so changing it later does not affect a helper that is
     * already configured.
     */
    private var SHOW_ERROR_DIALOG = false

    private val SAMSUNG_ACCOUNT_TYPE = "com.osp.app.signin"

    /**
     * Builds an ISO 8601 duration from a count and a unit name matched case-insensitively; e.g.
     * ("1", "Month") gives "P1M", while an unrecognised unit such as "HOUR" gives an empty string
     * rather than a partial period.
     */
    private fun formatSubscriptionPeriod(itemDuration: String, itemDurationUnit: String): String =
        when (itemDurationUnit.uppercase()) {
            "MONTH" -> "M"
            "YEAR" -> "Y"
            "DAY" -> "D"
            "WEEK" -> "W"
            else -> ""
        }
            .takeIf { it != "" }
            ?.let { "P$itemDuration$it" }
            ?: ""

    init {
        operationMode = if (isTestMode)
            HelperDefine.OperationMode.OPERATION_MODE_TEST
        else
            HelperDefine.OperationMode.OPERATION_MODE_PRODUCTION

        // Depends on an account being on the device at this moment; without one the field stays
        // null until a purchase is launched.
        iapHelper = if(hasSamsungAccount(context)) createIapHelper(context) else null
    }

    private fun createIapHelper(context: Context): IapHelper {
        val iapHelper = IapHelper.getInstance(context)
        iapHelper.setOperationMode(operationMode)
        iapHelper.setShowErrorDialog(SHOW_ERROR_DIALOG)
        return iapHelper
    }

    /**
     * True when the account manager lists at least one account of the Samsung account type.
     */
    private fun hasSamsungAccount(context: Context): Boolean {
        val accountManager = AccountManager.get(context)
        val accounts = accountManager.getAccountsByType(SAMSUNG_ACCOUNT_TYPE)
        return accounts.isNotEmpty()
    }


    override suspend fun launchBillingFlow(
        product: String,
        activity: Activity
    ): Pair<BillingResult, SkuPurchase?> {
        // While the helper's shared running flag is set, another operation is in progress, so the
        // flow returns CANCELLED at once without starting a payment.
        val samsungIAPHelper: IapHelper = when
                (IapHelper.mOperationRunningFlag) {
            // When IapHelper.mOperationRunningFlag is set, no payment screen is started.
            true -> return Pair(BillingResult.CANCELLED, null)
            false -> iapHelper ?: createIapHelper(activity).also { iapHelper = it }
        }

        // Random value sent with the payment and compared in the listener, so only purchase data
        // carrying this same value is treated as this flow's purchase.
        val passThroughParam = UUID.randomUUID().toString()
        val onPurchaseResponseListener: OnPaymentListener =
            OnPaymentListener { purchaseVO, purchaseData ->
                if (purchaseVO != null && purchaseVO.errorCode != 0) {
                    Log.e("SamsungBilling", "errorCode: ${purchaseVO.errorCode}")
                    // A non-zero error code means the payment failed and is mapped to a result,
                    // e.g. 1 gives CANCELLED, -1013 or -1012 give IAP_NOT_AVAILABLE_IN_COUNTRY,
                    // and unlisted codes give GENERIC_ERROR; a coroutine is launched because send
                    // suspends and the listener is a plain callback.
                    GlobalScope.launch {
                        // Map the store error code to a billing result
                        val result = when (purchaseVO.errorCode) {
                            -1005 -> BillingResult.IAP_NOT_AVAILABLE_IN_COUNTRY
                            -1003 -> BillingResult.STORE_USER_PRODUCT_ALREADY_OWNED
                            -1001 -> BillingResult.NEEDS_APP_UPDATE
                            1 -> BillingResult.CANCELLED
                            -1014 -> BillingResult.NEEDS_STORE_LOGIN
                            -1013, -1012 -> BillingResult.IAP_NOT_AVAILABLE_IN_COUNTRY
                            else -> BillingResult.GENERIC_ERROR
                        }
                        resultChannel.send(result)
                    }
                } else if (purchaseData?.passThroughParam.equals(passThroughParam)) {
                    GlobalScope.launch {
                        try {
                            // The purchase is registered with the backend before SUCCESS is sent;
                            // any exception is reported through the shared channel instead, and
                            // return@launch skips the success send.
                            getApi().subscribeSamsung(
                                SamsungBillingDto(
                                    purchaseData.itemId,
                                    purchaseData.purchaseId
                                )
                            )
                        } catch (e: Throwable) {
                            IBillingPlatform.reportError(e, resultChannel)
                            return@launch
                        }
                        resultChannel.send(BillingResult.SUCCESS)
                    }
                } else {
                    // Purchase data that is missing or carries a different pass-through value
                    // yields GENERIC_ERROR.
                    GlobalScope.launch {
                        resultChannel.send(BillingResult.GENERIC_ERROR)
                    }
                }
            }

        try {
            // Measures UTF-8 bytes; a UUID string is 36 ASCII characters, so it stays well under
            // the limit.
            if (passThroughParam.toByteArray().size > 255) {
                throw Exception("PassThroughParam length exceeded (MAX 255)")
            }
            samsungIAPHelper.startPayment(product, passThroughParam, showSuccessDialog, onPurchaseResponseListener)
        } catch (e: IapHelper.IapInProgressException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Suspends until one of the listener branches sends; only the result is returned, never
        // the purchase itself.
        return Pair(resultChannel.receive(), null)
    }

    override fun getApi(): SubscriptionApi = client

    override fun isReady(): Boolean = IapHelper.mOperationRunningFlag

    override suspend fun queryProductDetails(skus: List<String>): List<SubscriptionDetails> {
        // Only products whose type is "subscription" are kept; any other products the query
        // returns are dropped.
        val productDetails = internalGetSkuDetails(skus).filter {
            it.type == "subscription"
        }.map {
            // Prices become micros by multiplying and truncating, e.g. 2.5 gives 2500000. The free
            // trial is kept only when it parses to a positive day count, e.g. "7" becomes "P7D".
            // Intro fields are null when blank, and the intro period needs both a multiplier and a
            // unit.
            SubscriptionDetails(
                price = it.itemPriceString,
                sku = it.itemId,
                renewalPeriod = formatSubscriptionPeriod(it.subscriptionDurationMultiplier, it.subscriptionDurationUnit),
                currency = it.currencyCode,
                currencySymbol = it.currencyUnit,
                priceMicros = (it.itemPrice * 1_000_000).toLong(),
                freeTrialPeriod = it.freeTrialPeriod?.takeIf {
                    (it.toIntOrNull() ?: 0) > 0
                }?.let { "P${it}D" },
                introPrice = it.tieredPriceString?.takeIf { it.isNotBlank() },
                introPriceMicros = it.tieredPrice?.toDoubleOrNull()
                    ?.let { (it * 1_000_000).toLong() },
                introCycles = it.tieredSubscriptionCount?.takeIf { it.isNotBlank() },
                introPeriod = it.tieredSubscriptionDurationMultiplier?.takeIf { it.isNotBlank() }?.let { length ->
                    it.tieredSubscriptionDurationUnit?.takeIf { it.isNotBlank() }?.let { unit ->
                        formatSubscriptionPeriod(
                            length,
                            unit
                        )
                    }
                }
            )
        }

        return productDetails
    }

    /**
     * Wraps the helper's product-detail callback: the ids are joined with commas into one request,
     * and the listener sends the returned list, or an empty one on a non-zero error or missing
     * response. Capacity 1 lets a send complete before anyone is receiving.
     */
    suspend fun internalGetSkuDetails(productIdList: List<String>): List<ProductVo> {
        val channel = Channel<List<ProductVo>>(1)
        val helper = iapHelper
        if (helper != null) {
            val onSkuDetailsResponseListener = object : OnGetProductsDetailsListener {
                override fun onGetProducts(responseVO: ErrorVo?, skuList: ArrayList<ProductVo>?) {
                    if (responseVO != null && responseVO.errorCode == 0) {
                        GlobalScope.launch {
                            channel.send(skuList ?: emptyList())
                        }
                    } else {
                        GlobalScope.launch {
                            channel.send(emptyList())
                        }
                    }
                }
            }
            try {
                helper.getProductsDetails(productIdList.joinToString(","), onSkuDetailsResponseListener)
            } catch (e: IapHelper.IapInProgressException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Without a helper, the buffered channel accepts this empty list immediately, so the
            // following receive returns it.
            channel.send(emptyList())
        }

        return channel.receive()
    }
}
