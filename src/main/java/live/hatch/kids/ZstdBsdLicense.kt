/*
 * A licenses-dialog entry named zstd BSD License, with empty version and URL strings, whose text
 * comes from a raw resource.
 */
package live.hatch.kids

import android.content.Context
import de.psdev.licensesdialog.licenses.License

class ZstdBsdLicense : License() {
    override fun getName(): String = "zstd BSD License"
    /**
     * An empty string is returned here rather than null.
     */
    override fun getVersion(): String = ""
    override fun getUrl(): String = ""
    /**
     * readSummaryTextFromResources and readFullTextFromResources both load license_bsd_zstd; change them together.
     */
    override fun readSummaryTextFromResources(context: Context): String = getContent(context, R.raw.license_bsd_zstd)
    override fun readFullTextFromResources(context: Context): String = getContent(context, R.raw.license_bsd_zstd)
}
