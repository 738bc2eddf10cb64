package live.hatch.kids.repository

import app.billing.PurchaseDetails
import notify.dispatch.dispatchEvent
import notify.events.HandlerRegistryImpl

/** Fires the `"trial-started"` event with the purchase details. */
internal suspend fun publishTrialStarted(purchase: PurchaseDetails) {
    // Listeners receive the same PurchaseDetails that was passed through from the promotion call.
    HandlerRegistryImpl.dispatchEvent("trial-started", purchase)
}
