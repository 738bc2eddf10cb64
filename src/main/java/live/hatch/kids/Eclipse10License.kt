/*
 * Registers a named license entry with a fixed link for the licenses dialog. Summary and full text
 * both load the same raw resource through getContent.
 */
package live.hatch.kids

import android.content.Context

import de.psdev.licensesdialog.licenses.License

class Eclipse10License : License() {
    override fun getVersion(): String = ""
    override fun getName(): String = "Eclipse Public License 1.0"
    override fun getUrl(): String = "https://www.eclipse.org/legal/epl-v10.html"
    override fun readSummaryTextFromResources(context: Context): String = getContent(context, R.raw.license_eclipse_1_0)
    override fun readFullTextFromResources(context: Context): String = getContent(context, R.raw.license_eclipse_1_0)
}
