/*
 * Registers a named license entry with a fixed link for the licenses dialog. Summary and full text
 * both load the same raw resource, so they match.
 */
package live.hatch.kids

import android.content.Context

import de.psdev.licensesdialog.licenses.License

class BsdFacebookLicense : License() {
    override fun getVersion(): String = ""
    override fun getName(): String = "BSD License - Facebook"
    override fun getUrl(): String = "https://github.com/facebook/stetho/blob/master/LICENSE"
    override fun readSummaryTextFromResources(context: Context): String = getContent(context, R.raw.license_bsd_facebook)
    override fun readFullTextFromResources(context: Context): String = getContent(context, R.raw.license_bsd_facebook)
}
