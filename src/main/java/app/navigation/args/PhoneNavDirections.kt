/*
 * Phone-screen navigation is handed to the same-named SideMenuNavDirections factories with nothing
 * added. The private constructor means this class is never instantiated; only its companion
 * functions are called.
 */
package app.navigation.args

import androidx.navigation.NavDirections
import app.config.SideMenuNavDirections

class PhoneNavDirections private constructor() {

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
         * The values are renamed on the way: deeplink becomes analyticsContext, chartVersion
         * becomes sku and session becomes slug, all defaulting to null.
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
