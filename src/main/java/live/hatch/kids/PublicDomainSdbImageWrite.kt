package live.hatch.kids

import android.content.Context
import de.psdev.licensesdialog.licenses.License

class PublicDomainSdbImageWrite : License() {
    override fun getName(): String = "Public Domain stb_image_write"
    override fun getVersion(): String = ""
    override fun getUrl(): String = ""
    /**
     * readSummaryTextFromResources and readFullTextFromResources both return the text of license_public_domain_stb_image_write; keep them pointing at
     * one resource.
     */
    override fun readSummaryTextFromResources(context: Context): String = getContent(context, R.raw.license_public_domain_stb_image_write)
    override fun readFullTextFromResources(context: Context): String = getContent(context, R.raw.license_public_domain_stb_image_write)
}
