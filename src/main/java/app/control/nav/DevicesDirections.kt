/*
 * Gives the devices screen its navigation actions through the AppNavDirections alias of
 * GlobalNavDirections. For example, toSettings returns toRegister() and toHistory returns
 * toLogin().
 */
package app.control.nav

import androidx.navigation.NavDirections
import app.config.GlobalNavDirections as AppNavDirections

class DevicesDirections private constructor() {
    companion object {
        fun toOverview(): NavDirections = AppNavDirections.toControlCenter()
        fun toDetails(): NavDirections = AppNavDirections.toDailyTrialEnd()
        fun toHistory(): NavDirections = AppNavDirections.toLogin()
        fun toSummary(): NavDirections = AppNavDirections.toOldDailyTrialEnd()
        /**
         * Optional page arguments are passed to toPurchase, and null is used when one is omitted.
         */
        fun toPage(title: String? = null, helpCode: String? = null, url: String? = null): NavDirections = AppNavDirections.toPurchase(title, helpCode, url)
        fun toSettings(): NavDirections = AppNavDirections.toRegister()
    }
}
