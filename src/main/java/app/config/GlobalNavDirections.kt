package app.config

import android.os.Bundle
import live.hatch.kids.R

class GlobalNavDirections private constructor() {
    companion object {
        fun toControlCenter(): e.u.n_2 = e.u.a(R.id.action_global_control_center)

        fun toDailyTrialEnd(): e.u.n_2 = e.u.a(R.id.action_global_daily_trial_end)

        fun toLogin(): e.u.n_2 = e.u.a(R.id.action_global_login)

        fun toOldDailyTrialEnd(): e.u.n_2 = e.u.a(R.id.action_global_old_daily_trial_end)

        /**
         * This is the only target that carries arguments, so it returns its own class instead of a
         * bare action id.
         */
        fun toPurchase(analyticsContext: String?=null,
                       sku: String?=null,
                       slug: String?=null): e.u.n_2 =
            ActionGlobalPurchase(analyticsContext, sku, slug)

        fun toRegister(): e.u.n_2 = e.u.a(R.id.action_global_register)
    }

    /**
     * As a data class, two instances are equal when all three arguments match.
     */
    data class ActionGlobalPurchase(
        val analyticsContext: String? = null,
        val sku: String? = null,
        val slug: String? = null
    ) : e.u.n_2 {
        override fun b(): Int = R.id.action_global_purchase

        /**
         * Nulls are stored too, so all three keys are always present. The key strings must match
         * the names the purchase destination reads.
         */
        override fun a(): Bundle = Bundle().also {
            it.putString("analyticsContext", analyticsContext)
            it.putString("sku", sku)
            it.putString("slug", slug)
        }

    }
}
