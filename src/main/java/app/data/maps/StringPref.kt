/*
 * Persists one nullable String under key. Passing null to putString removes the key, so a later
 * getValue returns defaultValue again.
 */
package app.data.maps

import android.content.SharedPreferences

class StringPref(
    prefs: SharedPreferences,
    key: String,
    defaultValue: String?,
) : ControlCenterToggle<String?>(
    prefs, key, defaultValue
) {
    override fun getValue(): String? {
        return prefs.getString(key, defaultValue)
    }

    override fun setValue(value: String?) {
        return with(prefs.edit()) {
            putString(key, value)
            apply()
        }
    }
}
