package app.runtime2

import android.content.Context
import androidx.core.content.edit
import app.analytics3.TitleProvider
import java.util.UUID

/**
 * Serves the installation ID as the TitleProvider title; it lives in the private "device_store"
 * prefs, so it survives restarts but not an app data wipe.
 */
class DeviceStore(context: Context) : TitleProvider {

    private val sharedPrefs =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    // Returns the stored installation ID, creating and persisting a new one on first use
    override fun getTitle(): String {
        return sharedPrefs?.getString(INSTALLATION_ID_KEY, null)
            ?: UUID.randomUUID().toString().also { sharedPrefs.edit { putString(INSTALLATION_ID_KEY, it) } }
    }

    companion object {
        private const val PREFS_NAME = "device_store"
        private const val INSTALLATION_ID_KEY = "installation_id"
    }
}
