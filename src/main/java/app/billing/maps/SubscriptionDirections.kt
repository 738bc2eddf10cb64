/*
 * Maps subscription screens to global navigation actions, and each function returns the
 * GlobalNavDirections action that it calls. The private constructor leaves the companion functions
 * as the only way to use it.
 */
package app.billing.maps

import androidx.navigation.NavDirections
import app.config.GlobalNavDirections

class SubscriptionDirections private constructor() {
  companion object {
    fun toPlans(): NavDirections = GlobalNavDirections.toControlCenter()

    fun toPurchase(): NavDirections = GlobalNavDirections.toDailyTrialEnd()

    fun toRestore(): NavDirections = GlobalNavDirections.toLogin()

    fun toManage(): NavDirections = GlobalNavDirections.toOldDailyTrialEnd()

    /**
     * Passes all three optional arguments through unchanged, and any argument that is left out
     * stays null.
     */
    fun toCheckout(
      analyticsContext: String? = null,
      sku: String? = null,
      slug: String? = null
    ): NavDirections = GlobalNavDirections.toPurchase(analyticsContext, sku, slug)

    fun toTerms(): NavDirections = GlobalNavDirections.toRegister()
  }
}
