/*
 * Forwards each navigation call from the name screen to the same-named factory on
 * SideMenuNavDirections and adds no logic of its own. The private constructor means only the
 * companion functions can be used.
 */
package app.navigation.args

import androidx.navigation.NavDirections
import app.config.SideMenuNavDirections

class NameNavDirections private constructor() {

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
         * Arguments are renamed as they pass through: deeplink to analyticsContext, chartVersion
         * to sku and session to slug, each null by default.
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
