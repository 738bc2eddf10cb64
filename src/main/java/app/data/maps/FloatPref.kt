/*
 * Reads one float under key, returning defaultValue when it is absent. setValue delegates to
 * saveFloat, which writes through an editor with apply(), so the disk write is asynchronous.
 */
package app.data.maps

import android.content.SharedPreferences

class FloatPref(
    prefs: SharedPreferences,
    key: String,
    defaultValue: Float,
) : ControlCenterToggle<Float>(
    prefs, key, defaultValue
) {

    override fun getValue(): Float {
        return prefs.getFloat(key, defaultValue)
    }

    override fun setValue(value: Float) {
        saveFloat(value)
    }

    fun saveFloat(value: Float) {
        with(prefs.edit()) {
            putFloat(key, value)
            apply()
        }
    }
}
