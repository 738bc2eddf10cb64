/*
 * Registers a license entry for the licenses dialog. Summary and full text both come from the same
 * raw resource, so the two are identical.
 */
package live.hatch.kids

import android.content.Context

import de.psdev.licensesdialog.licenses.License

class Bsd3Clause : License() {
    override fun getVersion(): String = ""
    override fun getName(): String = "BSD 3-Clause"
    override fun getUrl(): String = ""
    override fun readSummaryTextFromResources(context: Context): String = getContent(context, R.raw.license_bsd_3clause)
    override fun readFullTextFromResources(context: Context): String = getContent(context, R.raw.license_bsd_3clause)
}
