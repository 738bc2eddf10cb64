package live.hatch.billing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Connects to the billing service if needed; concurrent callers share one pending connection.
 */
suspend fun CoroutineScope.checkConnectToPlayBillingService(
    billing: GoogleBilling
): Boolean {
    val billingClient = billing.billingClient
    if (billingClient.isReady) return true // Already connected
    // Only the first caller creates the deferred; later callers await that same attempt until a
    // disconnect clears it.
    if (billing.connectionDeferred == null) {
        billing.connectionDeferred = async { billing.connectToBillingService() }
    }

    val deferred = billing.connectionDeferred ?: return false
    // A null connection result counts as not connected.
    return deferred.await() ?: false
}
