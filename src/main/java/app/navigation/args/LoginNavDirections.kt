package app.navigation.args

import androidx.navigation.NavDirections
import app.config.GlobalNavDirections

/**
 * Pure pass-through to GlobalNavDirections: ids and argument keys live there, and the private
 * constructor keeps this class uninstantiable.
 */
class LoginNavDirections private constructor() {

    companion object {

        fun actionEditProfile(
        ): NavDirections = GlobalNavDirections.actionEditProfile()

        fun actionEditAvatar(
        ): NavDirections = GlobalNavDirections.actionEditAvatar()

        fun actionEditName(
        ): NavDirections = GlobalNavDirections.actionEditName()

        fun actionEditEmail(
        ): NavDirections = GlobalNavDirections.actionEditEmail()

        /**
         * Each argument is optional and is forwarded by name, so any combination may be null.
         */
        fun actionEdit(
            profileId: String? = null,
            deeplink: String? = null,
            chartVersion: String? = null,
        ): NavDirections = GlobalNavDirections.actionEdit(
            profileId = profileId,
            deeplink = deeplink,
            chartVersion = chartVersion,
        )

        fun actionDone(
        ): NavDirections = GlobalNavDirections.actionDone()

    }

}
