/*
 * Supplies the navigation actions available from item details, each forwarding to a
 * GlobalNavDirections action and keeping no state. The companion is the only way in because the
 * constructor is private.
 */
package app.nav.itemdetails

import androidx.navigation.NavDirections
import app.config.GlobalNavDirections

public class ItemDetailsDirections private constructor() {
  public companion object {
    public fun homeDirections(): NavDirections = GlobalNavDirections.toControlCenter()


    public fun gameDirections(): NavDirections = GlobalNavDirections.toDailyTrialEnd()


    public fun launchDirections(): NavDirections = GlobalNavDirections.toLogin()


    public fun settingsDirections(): NavDirections = GlobalNavDirections.toOldDailyTrialEnd()


    /**
     * Any of the three identifiers may be left out; each is forwarded exactly as given.
     */
    public fun itemDirections(
      itemId: String? = null,
      slug: String? = null,
      playSlug: String? = null
    ): NavDirections = GlobalNavDirections.toPurchase(itemId, slug, playSlug)


    public fun closeDirections(): NavDirections = GlobalNavDirections.toRegister()

  }
}
