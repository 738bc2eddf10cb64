/*
 * Navigation from the purchase screen is passed unchanged to the same-named SideMenuNavDirections
 * factories. The private constructor means callers can use only the companion functions.
 */
package app.navigation.args

import androidx.navigation.NavDirections
import app.config.SideMenuNavDirections

class PurchaseNavDirections private constructor() {

    companion object {

        fun toControlCenter(
        ): NavDirections = SideMenuNavDirections.toControlCenter()

        fun toDailyTrialEnd(
        ): NavDirections = SideMenuNavDirections.toDailyTrialEnd()

        fun toLogin(
        ): NavDirections = SideMenuNavDirections.toLogin()

        fun toOldDailyTrialEnd(
        ): NavDirections = SideMenuNavDirections.toOldDailyTrialEnd()

        /**
         * The three optional arguments reach toPurchase renamed: deeplink as analyticsContext,
         * chartVersion as sku and session as slug.
         */
        fun toPurchase(
            deeplink: String? = null,
            chartVersion: String? = null,
            session: String? = null,
        ): NavDirections = SideMenuNavDirections.toPurchase(
            analyticsContext = deeplink,
            sku = chartVersion,
            slug = session,
        )

        fun toRegister(
        ): NavDirections = SideMenuNavDirections.toRegister()

    }

}
