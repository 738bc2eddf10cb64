package live.hatch.billing

/**
 * Sends GENERIC_ERROR with no purchase; does nothing when purchaseChannel is null.
 */
suspend fun GoogleBilling.sendGenericErrorOwnedPurchases() {
    this.purchaseChannel?.send(IBillingPlatform.BillingResult.GENERIC_ERROR to null)
}
