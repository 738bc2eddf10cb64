/*
 * Each edit-style action name only forwards to a GlobalNavDirections factory. For example,
 * actionEditProfile returns toControlCenter() and actionEditName returns toLogin().
 */
package app.navigation.args

import androidx.navigation.NavDirections
import app.config.GlobalNavDirections

class ProfileNavDirections private constructor() {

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
         * profileId becomes analyticsContext, deeplink becomes sku and chartVersion becomes slug,
         * with every argument defaulting to null.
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
