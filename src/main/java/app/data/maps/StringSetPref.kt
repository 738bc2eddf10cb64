/*
 * Persists a nullable string set under key. Storing null removes the entry, and callers should not
 * modify the set returned by getStringSet.
 */
package app.data.maps

import android.content.SharedPreferences

class StringSetPref(
    prefs: SharedPreferences,
    key: String,
    defaultValue: Set<String>?,
) : ControlCenterToggle<Set<String>?>(
    prefs, key, defaultValue
) {
    override fun getValue(): Set<String>? {
        return prefs.getStringSet(key, defaultValue)
    }

    override fun setValue(value: Set<String>?) {
        return with(prefs.edit()) {
            putStringSet(key, value)
            apply()
        }
    }
}
