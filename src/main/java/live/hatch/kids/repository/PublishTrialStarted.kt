package live.hatch.kids.repository

import app.billing.PurchaseDetails
import app.session.m_2
import notify.events.b

/** Fires the `"trial-started"` event with the purchase details. */
internal suspend fun publishTrialStarted(purchase: PurchaseDetails) {
    // Listeners receive the same PurchaseDetails that was passed through from the promotion call.
    m_2.b(b.c, "trial-started", purchase)
}
