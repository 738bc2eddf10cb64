/*
 * Forwards each navigation factory unchanged to GlobalNavDirections, so settings callers get the
 * same global directions. toPurchase passes its three optional strings through, each null by
 * default.
 */
package app.config

class SettingsNavDirections private constructor() {
    companion object {
        fun toControlCenter() = GlobalNavDirections.toControlCenter()

        fun toDailyTrialEnd() = GlobalNavDirections.toDailyTrialEnd()

        fun toLogin() = GlobalNavDirections.toLogin()

        fun toOldDailyTrialEnd() = GlobalNavDirections.toOldDailyTrialEnd()

        fun toPurchase(analyticsContext: String?=null,
                       sku: String?=null,
                       slug: String?=null) = GlobalNavDirections.toPurchase(analyticsContext, sku, slug)

        fun toRegister() = GlobalNavDirections.toRegister()
    }
}
