/*
 * Exposes edit-style action names, and each one only forwards to a GlobalNavDirections factory.
 * For example, actionEditAvatar returns GlobalNavDirections.toDailyTrialEnd() and actionDone
 * returns toRegister().
 */
package app.navigation.args

import androidx.navigation.NavDirections
import app.config.GlobalNavDirections

class LoginNavDirections private constructor() {

    companion object {

        fun actionEditProfile(
        ): NavDirections = GlobalNavDirections.toControlCenter()

        fun actionEditAvatar(
        ): NavDirections = GlobalNavDirections.toDailyTrialEnd()

        fun actionEditName(
        ): NavDirections = GlobalNavDirections.toLogin()

        fun actionEditEmail(
        ): NavDirections = GlobalNavDirections.toOldDailyTrialEnd()

        /**
         * profileId is passed on as analyticsContext, deeplink as sku and chartVersion as slug.
         * All three default to null.
         */
        fun actionEdit(
            profileId: String? = null,
            deeplink: String? = null,
            chartVersion: String? = null,
        ): NavDirections = GlobalNavDirections.toPurchase(
            analyticsContext = profileId,
            sku = deeplink,
            slug = chartVersion,
        )

        fun actionDone(
        ): NavDirections = GlobalNavDirections.toRegister()

    }

}
