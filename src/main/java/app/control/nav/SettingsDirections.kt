/*
 * Provides navigation actions for the settings screen. Six of them forward to GlobalNavDirections
 * through the AppNavDirections alias, for example toSettings to toRegister(). Two further actions
 * are defined locally in this screen's graph.
 */
package app.control.nav

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.config.GlobalNavDirections as AppNavDirections
import live.hatch.kids.R

class SettingsDirections private constructor() {
    companion object {
        fun toOverview(): NavDirections = AppNavDirections.toControlCenter()
        fun toDetails(): NavDirections = AppNavDirections.toDailyTrialEnd()
        fun toHistory(): NavDirections = AppNavDirections.toLogin()
        fun toSummary(): NavDirections = AppNavDirections.toOldDailyTrialEnd()
        fun toPage(title: String? = null, helpCode: String? = null, url: String? = null): NavDirections = AppNavDirections.toPurchase(title, helpCode, url)
        fun toSettings(): NavDirections = AppNavDirections.toRegister()

        /**
         * Both local actions wrap an R.id action in ActionOnlyNavDirections, so neither one passes
         * any arguments to its destination.
         */
        fun toDeleteAccount(): NavDirections = ActionOnlyNavDirections(R.id.action_settings_to_deleteAccount)
        fun toDeveloper(): NavDirections = ActionOnlyNavDirections(R.id.action_settings_to_developer)
    }
}
