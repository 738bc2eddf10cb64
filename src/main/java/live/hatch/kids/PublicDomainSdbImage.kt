package live.hatch.kids

import android.content.Context
import de.psdev.licensesdialog.licenses.License

class PublicDomainSdbImage : License() {
    override fun getName(): String = "Public Domain stb_image"
    override fun getVersion(): String = ""
    override fun getUrl(): String = ""
    /**
     * readSummaryTextFromResources and readFullTextFromResources both load the same raw resource, so editing that file changes both.
     */
    override fun readSummaryTextFromResources(context: Context): String = getContent(context, R.raw.license_public_domain_stb_image)
    override fun readFullTextFromResources(context: Context): String = getContent(context, R.raw.license_public_domain_stb_image)
}
