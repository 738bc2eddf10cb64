/*
 * Function object that ignores its profile argument and returns the purchase it was built with.
 */
package live.hatch.kids.repository

import app.billing.PurchaseDetails
import live.hatch.data.user.OwnProfile

internal class PurchaseReturner(val purchase: PurchaseDetails) : (OwnProfile) -> PurchaseDetails {
    override fun invoke(p: OwnProfile): PurchaseDetails = purchase
}
