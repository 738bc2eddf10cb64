/*
 * Groups the string constants that analytics calls use: property keys, screen and dialog names,
 * event names, and origin, source and trigger labels, each in its own nested object. These are
 * const val, so the compiler inlines the values into callers. Several values repeat across objects
 * ("menu", "settings", "subscribe"), so a logged string alone does not tell which group it came
 * from.
 */
package app.config

object Analytics {
    /**
     * These are property key names, mixing camelCase and snake_case strings. Changing a value
     * changes the key callers write, not just the constant's name.
     */
    object AppKeys {
        const val skuKey = "sku"
        const val urlKey = "url"
        const val permanentIdKey = "permanentId"
        const val legacyPermanentIdKey = "permanentId"
        const val languageKey = "language"
        const val kidsReleaseKey = "kids_release"
        const val googleFamilyChildKey = "googleFamilyChild"
        const val orientationKey = "orientation"
        const val samsungKidsModeKey = "samsungKidsMode"
    }

    object ScreenNames {
        const val gameDetailsScreen = "gameDetails"
        const val manageChildProfilesScreen = "manageChildProfiles"
    }

    object DialogNames {
        const val createProfileDialog = "createProfile"
        const val subscribeDialog = "subscribe"
        const val parentalLockDialog = "parentalLock"
        const val menuDialog = "menu"
        const val mobileDataWarningDialog = "mobileDataWarning"
    }

    /**
     * Event strings follow an upper-case PREFIX_VERB_OBJECT pattern with APP_, GAME_ or ACTIVITY_
     * prefixes. Callers refer to the Kotlin name, and the string is what they pass on.
     */
    object AppEvent {
        const val closeDialog = "APP_CLOSE_DIALOG"
        const val hitPaywall = "APP_HIT_PAYWALL"
        const val selectBackButton = "APP_SELECT_BACKBUTTON"
        const val moveGameBackButton = "GAME_MOVE_BACKBUTTON"

        const val stopGame = "APP_STOP_GAME"

        const val showEmailEntry = "APP_SHOW_EMAILENTRY"
        const val giveEmail = "APP_GIVE_EMAIL"
        const val showParentalLock = "APP_SHOW_PARENTALLOCK"
        const val giveParentalLock = "APP_GIVE_PARENTALLOCK"
        const val failParentalLock = "APP_FAIL_PARENTALLOCK"
        const val acceptParentalLock = "APP_ACCEPT_PARENTALLOCK"

        const val openSupport = "APP_OPEN_SUPPORT"
        const val openRegister = "APP_OPEN_REGISTER"
        const val selectLanguage = "APP_SELECT_LANGUAGE"
        const val signOut = "APP_SIGN_OUT"
        const val openOssl = "APP_OPEN_OSSL"

        const val startAnonTrial = "APP_START_ANONTRIAL"
        const val cancelAnonTrial = "APP_CANCEL_ANONTRIAL"
        const val purchaseAnonTrial = "APP_PURCHASE_ANONTRIAL"
        const val viewSubprofiles = "APP_VIEW_SUBPROFILES"
        const val switchSubprofiles = "APP_SWITCH_SUBPROFILES"
        const val manageSubprofiles = "APP_MANAGE_SUBPROFILES"
        const val selectAgeGroup = "APP_SELECT_AGEGROUP"
        const val selectAvatar = "APP_SELECT_AVATAR"
        const val createSubprofileActivity = "ACTIVITY_CREATE_SUBPROFILE"
        const val editSubprofiles = "APP_EDIT_SUBPROFILES"
        const val beginSubprofileCreation = "APP_BEGIN_SUBPROFILECREATION"
        const val changeAvatar = "APP_CHANGE_AVATAR"
        const val changeOrientation = "APP_CHANGE_ORIENTATION"

        /**
         * Creating the first daily trial and creating later ones are separate events, as are using
         * a trial and showing that it was used.
         */
        const val createDailyTrialFirst = "APP_CREATE_DAILYTRIALFIRST"
        const val createDailyTrial = "APP_CREATE_DAILYTRIAL"
        const val usedDailyTrial = "APP_USED_DAILYTRIAL"
        const val showUsedDailyTrial = "APP_SHOW_USEDDAILYTRIAL"
    }

    object MenuEntryNames {
        const val menuTrigger = "menu"
    }

    object EntryPointNames {
        const val subscribeEntry = "subscribe"
        const val settingsEntry = "settings"
        const val dailyTrialEndEntry = "dailyTrialEnd"
        const val menuEntry = "menu"
    }

    /**
     * Unlike DialogNames, some values here contain spaces ("lock icon", "offer dialog") and others
     * are camelCase, so callers must pass them exactly as written.
     */
    object DialogTypes {
        const val lockIconDialog = "lock icon"
        const val timerDialog = "timer"
        const val offerDialog = "offer dialog"
        const val dailyTrialWelcomeDialog = "dailyTrialWelcomeDialog"
        const val dailyTrialLimitReachedDialog = "dailyTrialLimitReachedDialog"
    }

    object MenuOriginNames {
        const val menuOrigin = "menu"
    }

    object OrientationNames {
        const val landscapeOrientation = "landscape"
        const val portraitOrientation = "portrait"
    }

    object SettingsScreenNames {
        const val settingsOrigin = "settings"
    }

    object SideMenuNames {
        const val sideMenuSource = "sideMenu"
    }

    /**
     * roomDestination is upper case while itemDetailsDestination is camelCase, so any match on
     * these must use the exact string.
     */
    object RoomNames {
        const val roomDestination = "ROOM"
        const val itemDetailsDestination = "itemDetails"
    }

    object SettingsOriginNames {
        const val settingsPlace = "settings"
    }

    object SignUpNames {
        const val signUpSource = "signUp"
    }

    object MenuNames {
        const val menuSource = "menu"
    }

    object EmailNames {
        const val emailEntry = "email"
    }

    object SettingsNames {
        const val settingsSource = "settings"
    }

    /**
     * subscribeTrigger and settingsTrigger carry the same strings as the matching EntryPointNames
     * values; loginTrigger has no counterpart there.
     */
    object PaywallSourceNames {
        const val subscribeTrigger = "subscribe"
        const val settingsTrigger = "settings"
        const val loginTrigger = "login"
    }
}
