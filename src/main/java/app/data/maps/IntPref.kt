/*
 * Persists one Int under key. getInt throws ClassCastException if another type is stored there,
 * and saveInt, also reached through setValue, writes with asynchronous apply().
 */
package app.data.maps

import android.content.SharedPreferences

class IntPref(
    prefs: SharedPreferences,
    key: String,
    defaultValue: Int,
) : ControlCenterToggle<Int>(
    prefs, key, defaultValue
) {

    override fun getValue(): Int {
        return prefs.getInt(key, defaultValue)
    }

    override fun setValue(value: Int) {
        saveInt(value)
    }

    fun saveInt(value: Int) {
        with(prefs.edit()) {
            putInt(key, value)
            apply()
        }
    }
}
