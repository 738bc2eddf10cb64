/*
 * Provides navigation actions for the control center. One action is local to this graph and
 * carries no arguments; the others forward to GlobalNavDirections, which is imported here as
 * AppNavDirections. The names differ from the targets; for example, toHome returns
 * toControlCenter().
 */
package app.control.nav

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.config.GlobalNavDirections as AppNavDirections
import live.hatch.kids.R

class ControlCenterDirections private constructor() {
    companion object {
        /**
         * The action is built only from the R.id action identifier, so it passes no arguments.
         */
        fun toControlCenterSettings(): NavDirections = ActionOnlyNavDirections(R.id.action_controlCenterMain_to_controlCenterSettings)

        fun toHome(): NavDirections = AppNavDirections.toControlCenter()
        fun toDevices(): NavDirections = AppNavDirections.toDailyTrialEnd()
        fun toProfile(): NavDirections = AppNavDirections.toLogin()
        fun toAccount(): NavDirections = AppNavDirections.toOldDailyTrialEnd()
        fun toPage(title: String? = null, helpCode: String? = null, url: String? = null): NavDirections = AppNavDirections.toPurchase(title, helpCode, url)
        fun toSummary(): NavDirections = AppNavDirections.toRegister()
    }
}
