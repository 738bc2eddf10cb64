/*
 * Supplies the receipt screen's navigation actions by forwarding to GlobalNavDirections. The local
 * names do not match the targets; for example, toHistory leads to toLogin() and toSettings to
 * toRegister().
 */
package app.billing.nav

import androidx.navigation.NavDirections
import app.config.GlobalNavDirections

class ReceiptDirections private constructor() {
    companion object {
        fun toOverview(): NavDirections = GlobalNavDirections.toControlCenter()
        fun toDetails(): NavDirections = GlobalNavDirections.toDailyTrialEnd()
        fun toHistory(): NavDirections = GlobalNavDirections.toLogin()
        fun toSummary(): NavDirections = GlobalNavDirections.toOldDailyTrialEnd()
        /**
         * Any of these arguments may be left out, in which case it is passed to toPurchase as
         * null.
         */
        fun toPage(title: String? = null, helpCode: String? = null, url: String? = null): NavDirections = GlobalNavDirections.toPurchase(title, helpCode, url)
        fun toSettings(): NavDirections = GlobalNavDirections.toRegister()
    }
}
