package app.billing.maps

import androidx.navigation.NavDirections
import app.config.GlobalNavDirections

/**
 * Thin aliases over the global actions. The private constructor stops anyone creating an instance.
 */
class SubscriptionDirections private constructor() {
  companion object {
    fun toPlans(): NavDirections = GlobalNavDirections.toPlans()

    fun toPurchase(): NavDirections = GlobalNavDirections.toPurchase()

    fun toRestore(): NavDirections = GlobalNavDirections.toRestore()

    fun toManage(): NavDirections = GlobalNavDirections.toManage()

    /**
     * Passes all three arguments through unchanged. Each defaults to null, as in
     * SubscriptionFragmentArgs.
     */
    fun toCheckout(
      analyticsContext: String? = null,
      sku: String? = null,
      slug: String? = null
    ): NavDirections = GlobalNavDirections.toCheckout(analyticsContext, sku, slug)

    fun toTerms(): NavDirections = GlobalNavDirections.toTerms()
  }
}
