/*
 * Builds navigation directions leaving the main login screen. Its own two actions use R action
 * ids, and the shared destinations are forwarded unchanged to SettingsNavDirections. The private
 * constructor means only the nested class and the companion functions can be used.
 */
package app.navigation.args

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.config.SettingsNavDirections
import live.hatch.kids.R

class LoginMainNavDirections private constructor() {

    /**
     * Because this is a data class, two instances with the same deeplink are equal. getArguments
     * builds a new Bundle on each call and stores deeplink under "deeplink", the key
     * LoginEmailFragmentArgs.fromBundle reads.
     */
    data class ActionLoginMainFragmentToLoginEmailFragment(
        val deeplink: String? = null,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_loginMainFragment_to_loginEmailFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("deeplink", this.deeplink)
                return result
        }
    }

    companion object {

        fun actionToLoginEmail(
            deeplink: String? = null,
        ): NavDirections = ActionLoginMainFragmentToLoginEmailFragment(
            deeplink = deeplink,
        )

        /**
         * No arguments are needed, so the action id is wrapped in ActionOnlyNavDirections, which
         * supplies an empty argument Bundle.
         */
        fun actionToLoginPhone(
        ): NavDirections = ActionOnlyNavDirections(
            R.id.action_loginMainFragment_to_loginPhoneFragment,
        )

        fun toControlCenter(
        ): NavDirections = SettingsNavDirections.toControlCenter()

        fun toDailyTrialEnd(
        ): NavDirections = SettingsNavDirections.toDailyTrialEnd()

        fun toLogin(
        ): NavDirections = SettingsNavDirections.toLogin()

        fun toOldDailyTrialEnd(
        ): NavDirections = SettingsNavDirections.toOldDailyTrialEnd()

        /**
         * Here the parameter names match SettingsNavDirections.toPurchase one to one, so nothing
         * is renamed.
         */
        fun toPurchase(
            analyticsContext: String? = null,
            sku: String? = null,
            slug: String? = null,
        ): NavDirections = SettingsNavDirections.toPurchase(
            analyticsContext = analyticsContext,
            sku = sku,
            slug = slug,
        )

        fun toRegister(
        ): NavDirections = SettingsNavDirections.toRegister()

    }

}
