/*
 * Settings-screen navigation is forwarded unchanged to the same-named SettingsNavDirections
 * factories. The private constructor means only the companion functions are reachable.
 */
package app.navigation.args

import androidx.navigation.NavDirections
import app.config.SettingsNavDirections

class SettingsScreenNavDirections private constructor() {

    companion object {

        fun toControlCenter(
        ): NavDirections = SettingsNavDirections.toControlCenter()

        fun toDailyTrialEnd(
        ): NavDirections = SettingsNavDirections.toDailyTrialEnd()

        fun toLogin(
        ): NavDirections = SettingsNavDirections.toLogin()

        fun toOldDailyTrialEnd(
        ): NavDirections = SettingsNavDirections.toOldDailyTrialEnd()

        /**
         * Arguments are renamed on the way through: deeplink to analyticsContext, chartVersion to
         * sku and session to slug, and each defaults to null.
         */
        fun toPurchase(
            deeplink: String? = null,
            chartVersion: String? = null,
            session: String? = null,
        ): NavDirections = SettingsNavDirections.toPurchase(
            analyticsContext = deeplink,
            sku = chartVersion,
            slug = session,
        )

        fun toRegister(
        ): NavDirections = SettingsNavDirections.toRegister()

    }

}
