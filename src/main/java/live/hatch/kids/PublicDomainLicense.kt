/*
 * Registers a license entry for the licenses dialog. Summary and full text both read one raw
 * resource, so the dialog shows identical text for each.
 */
package live.hatch.kids

import android.content.Context

import de.psdev.licensesdialog.licenses.License

class PublicDomainLicense : License() {
    override fun getVersion(): String = ""
    override fun getName(): String = "Unlicense / Public Domain"
    override fun getUrl(): String = ""
    override fun readSummaryTextFromResources(context: Context): String = getContent(context, R.raw.license_public_domain)
    override fun readFullTextFromResources(context: Context): String = getContent(context, R.raw.license_public_domain)
}
