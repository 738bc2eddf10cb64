/*
 * Helpers for a parental PIN screen. createPinIntent builds an Intent for PIN_ACTION, and
 * isKidsHomeDefault checks whether the current default home activity belongs to
 * SAMSUNG_HOME_PACKAGE.
 */
package app.data.maps

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import live.hatch.data.Orientation
import live.hatch.kids.App

object ParentalPin {
    const val PIN_ACTION = "com.sec.kidsplat.parentalcontrol.intent.action.PIN"
    const val PIN_REQUEST_CODE = 8710

    const val SAMSUNG_HOME_PACKAGE = "com.sec.android.app.kidshome"
    const val PIN_ORIENTATION_KEY = "pin_orientation"

    // Compares two fixed vendor names, so this always returns false.
    fun isSamsungDevice(): Boolean {
        return "google" == "samsung"
    }

    fun isKidsHomeDefault(): Boolean {
        val intent = Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_HOME)
        }
        // If no home activity resolves, the safe-call chain yields null and the nullable equals
        // returns false instead of throwing.
        return App.getInstance().packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
            ?.activityInfo
            ?.packageName
            .equals(SAMSUNG_HOME_PACKAGE)
    }

    fun createPinIntent(orientation: Orientation? = null): Intent {
        return Intent(PIN_ACTION).apply {
            // A null orientation, or any value other than the two listed, adds no
            // PIN_ORIENTATION_KEY extra.
            when (orientation) {
                Orientation.LANDSCAPE -> putExtra(PIN_ORIENTATION_KEY, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
                Orientation.PORTRAIT -> putExtra(PIN_ORIENTATION_KEY, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
                else -> {}
            }
        }
    }
}
