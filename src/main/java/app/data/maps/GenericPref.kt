/*
 * Hands storage to caller-supplied functions. getFunction receives prefs, key and defaultValue and
 * chooses the fallback itself, while setFunction alone decides how the value is written.
 */
package app.data.maps

import android.content.SharedPreferences

class GenericPref<T>(
    prefs: SharedPreferences,
    key: String,
    defaultValue: T,
    private val setFunction: (SharedPreferences, String, T) -> Unit,
    private val getFunction: (SharedPreferences, String, T) -> T,
) : ControlCenterToggle<T>(
    prefs, key, defaultValue
) {

    override fun getValue(): T {
        return getFunction(prefs, key, defaultValue)
    }

    override fun setValue(value: T) {
        setFunction(prefs, key, value)
    }
}
