/*
 * Reads one boolean under key, returning defaultValue when it is absent. setValue goes through
 * saveBoolean, whose apply() updates memory at once and writes to disk in the background.
 */
package app.data.maps

import android.content.SharedPreferences

class BooleanPref(
    prefs: SharedPreferences,
    key: String,
    defaultValue: Boolean,
) : ControlCenterToggle<Boolean>(
    prefs, key, defaultValue
) {

    override fun getValue(): Boolean {
        return prefs.getBoolean(key, defaultValue)
    }

    override fun setValue(value: Boolean) {
        saveBoolean(value)
    }

    fun saveBoolean(value: Boolean) {
        with(prefs.edit()) {
            putBoolean(key, value)
            apply()
        }
    }
}
