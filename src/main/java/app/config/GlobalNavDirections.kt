/*
 * Builds navigation directions for global actions. The companion's factories return argument-less
 * ActionOnlyNavDirections for each action id, except toPurchase, which returns
 * ActionGlobalPurchase carrying three optional strings. The private constructor leaves the
 * companion as the only entry point.
 */
package app.config

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import live.hatch.kids.R

class GlobalNavDirections private constructor() {
    companion object {
        fun toControlCenter(): NavDirections = ActionOnlyNavDirections(R.id.action_global_control_center)

        fun toDailyTrialEnd(): NavDirections = ActionOnlyNavDirections(R.id.action_global_daily_trial_end)

        fun toLogin(): NavDirections = ActionOnlyNavDirections(R.id.action_global_login)

        fun toOldDailyTrialEnd(): NavDirections = ActionOnlyNavDirections(R.id.action_global_old_daily_trial_end)

        fun toPurchase(analyticsContext: String?=null,
                       sku: String?=null,
                       slug: String?=null): NavDirections =
            ActionGlobalPurchase(analyticsContext, sku, slug)

        fun toRegister(): NavDirections = ActionOnlyNavDirections(R.id.action_global_register)
    }

    data class ActionGlobalPurchase(
        val analyticsContext: String? = null,
        val sku: String? = null,
        val slug: String? = null
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_purchase

        /**
         * A new Bundle is built on each call. A null field is still put under its key, so the key
         * exists with a null value.
         */
        override fun getArguments(): Bundle = Bundle().also {
            it.putString("analyticsContext", analyticsContext)
            it.putString("sku", sku)
            it.putString("slug", slug)
        }

    }
}
