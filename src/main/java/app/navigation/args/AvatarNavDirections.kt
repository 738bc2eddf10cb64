/*
 * Builds navigation directions for the avatar screen by forwarding each call to the same-named
 * factory on SettingsNavDirections. The private constructor means only the companion functions can
 * be used.
 */
package app.navigation.args

import androidx.navigation.NavDirections
import app.config.SettingsNavDirections

class AvatarNavDirections private constructor() {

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
         * Arguments are renamed as they pass through: deeplink becomes analyticsContext,
         * chartVersion becomes sku and session becomes slug, and each defaults to null.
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
