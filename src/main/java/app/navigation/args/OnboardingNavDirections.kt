/*
 * Onboarding navigation calls go straight to the matching SettingsNavDirections factories, with no
 * logic of their own. Since the constructor is private, callers use only the companion functions.
 */
package app.navigation.args

import androidx.navigation.NavDirections
import app.config.SettingsNavDirections

class OnboardingNavDirections private constructor() {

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
         * The parameters map by name as deeplink to analyticsContext, chartVersion to sku and
         * session to slug, and each is null unless given.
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
