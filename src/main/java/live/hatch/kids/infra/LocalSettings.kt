/*
 * Persists app-local flags and one string in a private SharedPreferences file, each under a fixed
 * key with a fixed default. Most values are Kotlin properties: the getter reads the key, and the
 * setter writes through the androidx edit block, which applies asynchronously. A few values use
 * get/set function pairs instead. Three keys are also wrapped in lazily created BooleanPref
 * objects that share the file and key of the matching property, so both routes read and write one
 * stored value. Nothing is cached here, so each read goes to SharedPreferences.
 */
package live.hatch.kids.infra

import android.content.Context
import androidx.core.content.edit
import app.data.maps.BooleanPref

class LocalSettings(context: Context) {

    /**
     * MODE_PRIVATE keeps the file readable only by this app. Every accessor below goes through
     * this one instance, so all values land in the same "local-settings" file.
     */
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Built on first access, not at construction. It uses the same key and default as
     * isDailyTrialPopupShown, so a write through either one changes the value the other reads.
     */
    val _dailyTrialPopupShownLiveData by lazy {
        BooleanPref(prefs, DAILY_TRIAL_POPUP_SHOWN_KEY, DEFAULT_DAILY_TRIAL_POPUP_SHOWN)
    }

    val _uiSoundsEnabledLiveData by lazy {
        BooleanPref(prefs, UI_SOUNDS_KEY, DEFAULT_UI_SOUNDS)
    }

    val _developerModeLiveData by lazy {
        BooleanPref(prefs, DEVELOPER_MODE_KEY, DEFAULT_DEVELOPER_MODE)
    }

    /**
     * Keys are the on-disk names of stored values. Renaming one orphans any value saved under the
     * old name, and its accessor then falls back to its default.
     */
    companion object {
        private const val PREFS_NAME = "local-settings"

        private const val TRIAL_ENDED_POPUP_SHOWN_KEY = "trial-ended-popup-shown"

        private const val DAILY_TRIAL_POPUP_SHOWN_KEY = "key-daily-trial-popup-shown"

        private const val TRIAL_STARTED_KEY = "trial-started"

        private const val HAS_PLAYED_GAME_KEY = "has-played-game"

        private const val LOCK_BUTTON_PRESSED_KEY = "lock-button-pressed"

        private const val TRIAL_FIRST_GAME_POPUP_SHOWN_KEY = "trial-first-game-popup-shown"

        private const val USER_ROTATION_PORTRAIT_KEY = "user-rotation-portrait"

        private const val UI_SOUNDS_KEY = "ui-sounds"

        private const val LATEST_FAILED_REQUEST_ID_KEY = "latest-failed-request-id"

        private const val DEVELOPER_MODE_KEY = "developer-mode"

        private const val LEANPLUM_ENABLED_KEY = "leanplum-enabled"

        private const val USED_DAILYTRIAL_EVENT_LOGGED_KEY = "used-dailytrial-event-logged"

        private const val MOBILE_DATA_WARNING_SHOWN_KEY = "key-mobile-data-waring-shown"

        /**
         * Defaults are returned whenever a key has never been written. Only ui-sounds and
         * leanplum-enabled start as true.
         */
        private const val DEFAULT_TRIAL_ENDED_POPUP_SHOWN = false

        private const val DEFAULT_DAILY_TRIAL_POPUP_SHOWN = false

        private const val DEFAULT_TRIAL_STARTED = false

        private const val DEFAULT_HAS_PLAYED_GAME = false

        private const val DEFAULT_LOCK_BUTTON_PRESSED = false

        private const val DEFAULT_TRIAL_FIRST_GAME_POPUP_SHOWN = false

        private const val DEFAULT_USER_ROTATION_PORTRAIT = false

        private const val DEFAULT_UI_SOUNDS = true

        private const val DEFAULT_DEVELOPER_MODE = false

        private const val DEFAULT_LEANPLUM_ENABLED = true

        private const val DEFAULT_USED_DAILYTRIAL_EVENT_LOGGED = false

        private const val DEFAULT_MOBILE_DATA_WARNING_SHOWN = false
   }

    /**
     * The edit block finishes with apply(), so later reads in this process see the new value at
     * once while the disk write completes in the background.
     */
    var isTrialEndedPopupShown: Boolean
        get() = prefs.getBoolean(TRIAL_ENDED_POPUP_SHOWN_KEY, DEFAULT_TRIAL_ENDED_POPUP_SHOWN)
        set(value) = prefs.edit { putBoolean(TRIAL_ENDED_POPUP_SHOWN_KEY, value) }

    var isDailyTrialPopupShown: Boolean
        get() = prefs.getBoolean(DAILY_TRIAL_POPUP_SHOWN_KEY, DEFAULT_DAILY_TRIAL_POPUP_SHOWN)
        set(value) = prefs.edit { putBoolean(DAILY_TRIAL_POPUP_SHOWN_KEY, value) }

    /** The daily-trial flag: set while the user is on the daily trial whose popup was shown. */
    fun isUsingDailyTrial() = isDailyTrialPopupShown

    var isTrialStarted: Boolean
        get() = prefs.getBoolean(TRIAL_STARTED_KEY, DEFAULT_TRIAL_STARTED)
        set(value) = prefs.edit { putBoolean(TRIAL_STARTED_KEY, value) }

    var hasPlayedGame: Boolean
        get() = prefs.getBoolean(HAS_PLAYED_GAME_KEY, DEFAULT_HAS_PLAYED_GAME)
        set(value) = prefs.edit { putBoolean(HAS_PLAYED_GAME_KEY, value) }

    var isLockButtonPressed: Boolean
        get() = prefs.getBoolean(LOCK_BUTTON_PRESSED_KEY, DEFAULT_LOCK_BUTTON_PRESSED)
        set(value) = prefs.edit { putBoolean(LOCK_BUTTON_PRESSED_KEY, value) }

    var isTrialFirstGamePopupShown: Boolean
        get() = prefs.getBoolean(TRIAL_FIRST_GAME_POPUP_SHOWN_KEY, DEFAULT_TRIAL_FIRST_GAME_POPUP_SHOWN)
        set(value) = prefs.edit { putBoolean(TRIAL_FIRST_GAME_POPUP_SHOWN_KEY, value) }

    fun isUserRotationPortrait(): Boolean =
        prefs.getBoolean(USER_ROTATION_PORTRAIT_KEY, DEFAULT_USER_ROTATION_PORTRAIT)
    fun setUserRotationPortrait(value: Boolean) = prefs.edit { putBoolean(USER_ROTATION_PORTRAIT_KEY, value) }

    var isUiSoundsEnabled: Boolean
        get() = prefs.getBoolean(UI_SOUNDS_KEY, DEFAULT_UI_SOUNDS)
        set(value) = prefs.edit { putBoolean(UI_SOUNDS_KEY, value) }

    var isMobileDataWarningShown: Boolean
        get() = prefs.getBoolean(MOBILE_DATA_WARNING_SHOWN_KEY, DEFAULT_MOBILE_DATA_WARNING_SHOWN)
        set(value) = prefs.edit { putBoolean(MOBILE_DATA_WARNING_SHOWN_KEY, value) }

    /**
     * Defaults to null when nothing is stored. Assigning null calls putString with a null value,
     * which SharedPreferences treats as removing the key, so the next read returns null again.
     */
    var latestFailedRequestId: String?
        get() = prefs.getString(LATEST_FAILED_REQUEST_ID_KEY, null)
        set(value) = prefs.edit { putString(LATEST_FAILED_REQUEST_ID_KEY, value) }

    var isDeveloperMode: Boolean
        get() = prefs.getBoolean(DEVELOPER_MODE_KEY, DEFAULT_DEVELOPER_MODE)
        set(value) = prefs.edit { putBoolean(DEVELOPER_MODE_KEY, value) }

    fun isLeanplumEnabled(): Boolean = prefs.getBoolean(LEANPLUM_ENABLED_KEY, DEFAULT_LEANPLUM_ENABLED)
    fun setLeanplumEnabled(value: Boolean) = prefs.edit { putBoolean(LEANPLUM_ENABLED_KEY, value) }

    fun isUsedDailyTrialEventLogged(): Boolean =
        prefs.getBoolean(USED_DAILYTRIAL_EVENT_LOGGED_KEY, DEFAULT_USED_DAILYTRIAL_EVENT_LOGGED)
    fun setUsedDailyTrialEventLogged(value: Boolean) = prefs.edit { putBoolean(USED_DAILYTRIAL_EVENT_LOGGED_KEY, value) }
}
