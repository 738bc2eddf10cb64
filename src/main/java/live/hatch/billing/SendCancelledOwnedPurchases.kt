package live.hatch.billing

/**
 * Sends CANCELLED with no purchase; does nothing when purchaseChannel is null.
 */
suspend fun GoogleBilling.sendCancelledOwnedPurchases() {
    this.purchaseChannel?.send(IBillingPlatform.BillingResult.CANCELLED to null)
}
