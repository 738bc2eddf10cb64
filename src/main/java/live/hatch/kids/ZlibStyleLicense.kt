/*
 * A licenses-dialog entry named zlib-style, with empty version and URL strings, whose text comes
 * from a raw resource.
 */
package live.hatch.kids

import android.content.Context
import de.psdev.licensesdialog.licenses.License

class ZlibStyleLicense : License() {
    override fun getName(): String = "zlib-style"
    /**
     * An empty string is returned here rather than null.
     */
    override fun getVersion(): String = ""
    override fun getUrl(): String = ""
    /**
     * readSummaryTextFromResources and readFullTextFromResources both load license_zlib_style; change them together.
     */
    override fun readSummaryTextFromResources(context: Context): String = getContent(context, R.raw.license_zlib_style)
    override fun readFullTextFromResources(context: Context): String = getContent(context, R.raw.license_zlib_style)
}
