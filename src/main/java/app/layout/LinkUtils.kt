/*
 * Static helpers for links: parsing a nullable URI string, formatting a color as a URL-encoded hex
 * fragment, and opening a URI in a browser.
 */
package app.layout

import android.app.Activity
import android.content.Intent
import android.net.Uri
import timber.log.Timber

class LinkUtils {
    companion object LinkUtilsImpl {
        fun parseUri(uri: String?): Uri? =
            uri?.let { Uri.parse(it) }

        fun formatColorFragment(color: Int): String =
            String.format("%%23%06X", 0x00FFFFFF and color)

        fun openInBrowser(activity: Activity, uri: Uri) {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // A failed launch, such as when no app handles the intent, is only logged.
            try {
                activity.startActivity(intent)
            } catch (e: Exception) {
                Timber.e(e, "Could not launch browser")
            }
        }
    }
}
