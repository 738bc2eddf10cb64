package app.data.maps

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

/**
 * One stored setting, observable as LiveData. Subclasses read and write the typed value in prefs;
 * while observed, a change of the key in prefs is dispatched to the observers.
 */
abstract class ControlCenterToggle<T>(
    protected val prefs: SharedPreferences,
    protected val key: String,
    protected val defaultValue: T,
) : LiveData<T>() {

    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
        if (changedKey == key) dispatch()
    }

    abstract override fun getValue(): T

    abstract override fun setValue(value: T)

    /**
     * Two-way binding entry point: stores the value the switch was set to.
     */
    fun setChecked(checked: T) {
        setValue(checked)
    }

    private fun dispatch() {
        super.setValue(getValue())
    }

    override fun onActive() {
        prefs.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun onInactive() {
        prefs.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
