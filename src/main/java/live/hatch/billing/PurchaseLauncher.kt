/*
 * Starts a Google Play purchase for one product by driving a BillingClientImpl directly. launch
 * checks the product details and the client's capabilities first, and reports each rejection
 * through notify. It then builds the buy-intent request in one of three forms and blocks for up to
 * 5000 ms waiting for the reply bundle. On a zero response code it opens ProxyBillingActivity with
 * the returned PendingIntent.
 */
package live.hatch.billing

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.ProxyBillingActivity
import f.c.a.a.f_2
import f.c.a.a.g_2
import f.c.a.a.h_2
import f.c.a.a.j_2
import f.c.a.a.k_2
import f.c.a.a.l_2
import f.c.a.b.a
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

internal class PurchaseLauncher(
    private val billingParams: j_2,
    private val billing: GoogleBilling,
    private val activity: Activity
) {
    /**
     * Passes the result to the client's c and returns it, so each early exit reports and returns
     * in one expression.
     */
    private fun BillingClientImpl.notify(billingResult: k_2): k_2 {
        c(billingResult)
        return billingResult
    }

    /**
     * Starts the purchase flow for [billingParams] on [activity] and returns the outcome.
     */
    fun launch(): k_2 {

        // The cast throws ClassCastException when billingClient is another type, and it sits
        // outside the try block, so the exception escapes launch.
        val client = billing.billingClient as BillingClientImpl
        val params = billingParams
        if (!client.a()) {
            return client.notify( l_2.k)
        }
        // When skuDetails is null, sku and skuType are both null, so the sku check below returns
        // first.
        val skuDetails = params.a
        val sku = skuDetails?.b()
        val skuType = skuDetails?.b?.optString("type")
        val hasRewardToken = skuDetails != null && skuDetails.b.has("rewardToken")
        if (sku == null) {
            a.g(TAG, "Please fix the input params. SKU can't be null.")
            return client.notify( l_2.h)
        }
        if (skuType == null) {
            a.g(TAG, "Please fix the input params. SkuType can't be null.")
            return client.notify( l_2.i)
        }
        // Only products of type subs need client.j; other types skip this check.
        if (skuType == "subs" && !client.j) {
            a.g(
                    TAG,
                    "Current client doesn't support subscriptions.")
            return client.notify( l_2.m)
        }
        // A non-null params.b marks a subscription update, and after this point only its presence
        // is used.
        val oldSkus = if (params.b == null) null else listOf(params.b)
        val subscriptionUpdate = oldSkus != null
        if (subscriptionUpdate && !client.k) {
            a.g(
                    TAG,
                    "Current client doesn't support subscriptions update.")
            return client.notify( l_2.n)
        }
        // Any one of these needs client.l; for example, params.e = 1 with d false and c and f null
        // still makes this true.
        val extraParamsNeededFeatureType = params.d ||
                params.c != null ||
                params.f != null ||
                params.e != 0
        if (extraParamsNeededFeatureType && !client.l) {
            a.g(
                    TAG,
                    "Current client doesn't support extra params for buy intent.")
            return client.notify( l_2.f_4)
        }
        // A reward token in the product JSON needs the same client support and fails with the same
        // result.
        if (hasRewardToken && !client.l) {
            a.g(
                    TAG,
                    "Current client doesn't support extra params for buy intent.")
            return client.notify( l_2.f_4)
        }
        a.f(
                TAG,
                "Constructing buy intent for $sku, item type: $skuType")
        val buyIntentExtraParams: Future<Bundle>
        // When client.l is true, every request goes through the extras form, including
        // subscription updates.
        if (client.l) {
            val enablePendingPurchases = client.m
            val enablePendingPurchasesForInApp = client.o
            val extraParams =
                    f.c.b.a.a.I(
                            "playBillingLibraryVersion",
                            client.b)
            // Each key is written only when its value is set: a null accountId or developerId, a
            // false d or an e of 0 adds nothing.
            if (params.e != 0) {
                extraParams.putInt("prorationMode", params.e)
            }
            if (!TextUtils.isEmpty(params.c)) {
                extraParams.putString("accountId", params.c)
            }
            if (params.d) {
                extraParams.putBoolean("vr", true)
            }
            if (!TextUtils.isEmpty(params.b)) {
                extraParams.putStringArrayList("skusToReplace", ArrayList(listOf(params.b)))
            }
            if (!TextUtils.isEmpty(params.f)) {
                extraParams.putString("developerId", params.f)
            }
            // pending purchases are flagged only when both client.m and client.o are true.
            if (enablePendingPurchases && enablePendingPurchasesForInApp) {
                extraParams.putBoolean("enablePendingPurchases", true)
            }
            // skuDetails is non-null here because sku was derived from it and already checked for
            // null.
            if (!skuDetails!!.b.optString("skuDetailsToken").isEmpty()) {
                extraParams.putString("skuDetailsToken", skuDetails.b.optString("skuDetailsToken"))
            }
            if (hasRewardToken) {
                extraParams.putString("rewardToken", skuDetails.b.optString("rewardToken"))
                // The childDirected and underAgeOfConsent values are sent only together with a
                // reward token, and only when they are nonzero.
                if (client.f_4 != 0) {
                    extraParams.putInt("childDirected", client.f_4)
                }
                if (client.g != 0) {
                    extraParams.putInt("underAgeOfConsent", client.g)
                }
            }
            // client.m gives 9 whatever d is; otherwise a true d gives 7, and the fallback is 6.
            val apiVersion =
                    if (client.m) 9
                    else if (params.d) 7 else 6
            buyIntentExtraParams =
                    client.d(
                            f_2(
                                    client, apiVersion, sku, skuType, extraParams),
                            BILLING_HELPER_CONNECT_TIMEOUT_MS,
                            null)
        } else if (subscriptionUpdate) {
            // This path builds the request from the whole params without an extras bundle.
            buyIntentExtraParams =
                    client.d(
                            g_2(client, params, sku),
                            BILLING_HELPER_CONNECT_TIMEOUT_MS,
                            null)
        } else {
            // This is the plain request, which carries only the sku and its type.
            buyIntentExtraParams =
                    client.d(
                            h_2(client, sku, skuType),
                            BILLING_HELPER_CONNECT_TIMEOUT_MS,
                            null)
        }
        try {
            // Blocks the calling thread for up to 5000 ms; a timeout or a cancelled future is
            // reported as l_2.l.
            val buyIntentBundle =
                    buyIntentExtraParams[BILLING_HELPER_CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS]
            val responseCode = a.e(buyIntentBundle, TAG)
            val debugMessage = a.d(buyIntentBundle, TAG)
            // A nonzero code is wrapped with its debug message and handed to client.d.b.a_4
            // instead of going through notify.
            if (responseCode != 0) {
                a.g(
                        TAG,
                        "Unable to buy item, Error response code: $responseCode")
                val builder = k_2.a()
                builder.a = responseCode
                builder.b = debugMessage
                val result = builder.a()
                client.d.b.a_4.d(result, null)
                return result
            }
            // The result receiver client.q travels with the PendingIntent so that
            // ProxyBillingActivity can use both.
            val intent = Intent(activity, ProxyBillingActivity::class.java)
            intent.putExtra(KEY_RESULT_RECEIVER, client.q)
            intent.putExtra(RESPONSE_BUY_INTENT_KEY, buyIntentBundle.getParcelable<PendingIntent>(RESPONSE_BUY_INTENT_KEY))
            activity.startActivity(intent)
        } catch (e: TimeoutException) {
            a.g(
                    TAG,
                    "Time out while launching billing flow: ; for sku: $sku; try to reconnect")
            return client.notify(l_2.l)
        } catch (e: CancellationException) {
            a.g(
                    TAG,
                    "Time out while launching billing flow: ; for sku: $sku; try to reconnect")
            return client.notify(l_2.l)
        } catch (e: Exception) {
            a.g(
                    TAG,
                    "Exception while launching billing flow: ; for sku: $sku; try to reconnect")
            return client.notify(l_2.k)
        }
        // Success returns l_2.j after starting the activity, without calling notify.
        return l_2.j
    }

    private companion object {
        const val TAG = "BillingClient"
        const val BILLING_HELPER_CONNECT_TIMEOUT_MS = 5000L
        const val KEY_RESULT_RECEIVER = "result_receiver"
        const val RESPONSE_BUY_INTENT_KEY = "BUY_INTENT"
    }

}
