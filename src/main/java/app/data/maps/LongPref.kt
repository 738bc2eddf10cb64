/*
 * Persists one Long under key, using defaultValue when it is unset. setValue and saveLong share
 * one editor write, committed with apply() so the caller never waits on disk.
 */
package app.data.maps

import android.content.SharedPreferences

class LongPref(
    prefs: SharedPreferences,
    key: String,
    defaultValue: Long,
) : ControlCenterToggle<Long>(
    prefs, key, defaultValue
) {

    override fun getValue(): Long {
        return prefs.getLong(key, defaultValue)
    }

    override fun setValue(value: Long) {
        saveLong(value)
    }

    fun saveLong(value: Long) {
        with(prefs.edit()) {
            putLong(key, value)
            apply()
        }
    }
}
