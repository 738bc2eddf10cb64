/*
 * Broadcasts a started daily trial by dispatching the purchase under the "daily-trial-started"
 * event name.
 */
package live.hatch.kids.repository

import notify.dispatch.dispatchEvent
import notify.events.HandlerRegistryImpl
import app.billing.PurchaseDetails

internal class ProfileRepositoryDailyTrialEventOperation {

    suspend fun run(purchase: PurchaseDetails) {
        HandlerRegistryImpl.dispatchEvent("daily-trial-started", purchase)
    }

}
