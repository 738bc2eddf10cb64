/*
 * Holds the string names of analytics events, along with the parameter keys, screen names and
 * yes/no values sent with them.
 */
package app.runtime2

object EventNames {
    const val APP_BROWSE_ROOMS = "APP_BROWSE_ROOMS"
    const val EVENT_BROWSE_FTU = "EVENT_BROWSE_FTU"
    const val EVENT_BROWSE_PREMIUM = "EVENT_BROWSE_PREMIUM"
    const val ACTIVITY_LAUNCH_FIRST = "ACTIVITY_LAUNCH_FIRST"
    const val ACTIVITY_TO_FOREGROUND = "ACTIVITY_TO_FOREGROUND"
    /**
     * The sent values of this and the next constant have no underscore between SELECT or PLAY and
     * GAME, unlike their names.
     */
    const val APP_SELECT_GAME = "APP_SELECTGAME"
    const val APP_PLAY_GAME = "APP_PLAYGAME"
    const val APP_OPEN_PREMIUM_FLOW = "APP_OPEN_PREMIUM_FLOW"
    const val APP_OPEN_PREMIUM_PURCHASE = "APP_OPEN_PREMIUM_PURCHASE"
    const val APP_PREMIUM_PURCHASE_BOUGHT = "APP_PREMIUM_PURCHASE_BOUGHT"
    const val APP_PREMIUM_PURCHASE_CANCEL = "APP_PREMIUM_PURCHASE_CANCEL"
    const val APP_HIT_PAYWALL = "APP_HIT_PAYWALL"
    const val APP_STOP_GAME = "APP_STOP_GAME"

    object EventParams {
        const val GOOGLE_FAMILY_CHILD = "google_family_child"
        const val CONTEXT = "context"
        /**
         * Same string as AnalyticsKeys.KIDS_RELEASE and AppsFlyerKeys.KIDS_RELEASE.
         */
        const val KIDS_RELEASE = "kids_release"
    }

    object ScreenNames {
        const val MAIN = "main"
        const val MAIN_KIDS = "main_kids"
        const val DETAILS = "details"
        const val WELCOME = "welcome"
        const val PREMIUM_MULTI_PAGE = "premiumMultiPage"
        const val PREMIUM_SINGLE_PAGE = "premiumSinglePage"
    }

    /**
     * Same strings as AnalyticsKeys.AnalyticsValues.
     */
    object AnswerValues {
        const val YES = "Yes"
        const val NO = "No"
    }
}
