/*
 * Registers a license entry for the licenses dialog. Summary and full text both load the same raw
 * resource, so they match.
 */
package live.hatch.kids

import android.content.Context

import de.psdev.licensesdialog.licenses.License

class OpusBsdLicense : License() {
    override fun getVersion(): String = ""
    override fun getName(): String = "Opus BSD License"
    override fun getUrl(): String = ""
    override fun readSummaryTextFromResources(context: Context): String = getContent(context, R.raw.opus_bsd_license)
    override fun readFullTextFromResources(context: Context): String = getContent(context, R.raw.opus_bsd_license)
}
