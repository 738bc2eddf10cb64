/*
 * Stores a LocalSettings flag and optional test groups taken from the launching intent, then hands
 * off to MainActivity. It shows no UI of its own.
 */
package live.hatch.kids

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import kotlin.LazyThreadSafetyMode

import live.hatch.kids.infra.LocalSettings

import org.koin.core.KoinComponent

import app.rx2.AbTestGroups

import timber.log.Timber

class LPToggleActivity : AppCompatActivity(), KoinComponent {
    private val localSettings : LocalSettings by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get(LocalSettings::class, null, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra defaults to true, so a launch without extras turns the flag on.
        val isEnabled = intent.getBooleanExtra(LP_ENABLED_EXTRA, true)
        Timber.d("Setting LP enabled to: $isEnabled, was ${localSettings.isLeanplumEnabled()}")
        localSettings.setLeanplumEnabled(isEnabled)
        val abGroup = intent.getStringExtra(AB_GROUP_EXTRA)
        // A null or blank group leaves the stored groups untouched.
        if (abGroup?.isNotBlank() == true) {
            Timber.d("Setting AB group to: $abGroup, was ${AbTestGroups.getStoredGroups(this)}")
            AbTestGroups.applyGroups(this, abGroup)
        }
        // Both settings are written before MainActivity is started. finish() keeps this screen off
        // the back stack.
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    companion object {
        const val LP_ENABLED_EXTRA = "LP_ENABLED"
        const val AB_GROUP_EXTRA = "AB_GROUP"
    }
}
