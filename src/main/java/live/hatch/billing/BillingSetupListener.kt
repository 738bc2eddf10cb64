/*
 * Bridges the billing client's connection callbacks to a suspended caller. It resumes with true
 * only when setup finishes with OK, and with false on any other code or a disconnect.
 */
package live.hatch.billing

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class BillingSetupListener(
    private val continuation: CancellableContinuation<Boolean>,
    private val billing: GoogleBilling
) : BillingClientStateListener {
    override fun onBillingServiceDisconnected() {
        timber.log.Timber.d("Billing disconnected")
        // Clearing the shared deferred makes the next checkConnectToPlayBillingService call start
        // a new connection instead of reusing this one.
        billing.connectionDeferred = null
        if (continuation.isActive) continuation.resume(value = false)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        timber.log.Timber.d("Connection result: ${billingResult?.responseCode}")
        // Resuming a continuation twice throws, so a result that arrives after a disconnect or a
        // cancellation is dropped.
        if (continuation.isActive.not()) return
        if (billingResult != null && billingResult.responseCode == BillingResponseCode.OK) {
            continuation.resume(value = true)
            billing.checkPendingPurchases()
        } else {
            timber.log.Timber.e("Billing service connection error: ${billingResult?.responseCode}")
            continuation.resume(value = false)
        }
    }
}
