package live.hatch.kids

import android.content.Context
import de.psdev.licensesdialog.licenses.License

class PublicDomainSdbImageWrite : License() {
    override fun c(): String = "Public Domain stb_image_write"
    override fun e(): String = ""
    override fun f(): String = ""
    /**
     * g and h both return the text of license_public_domain_stb_image_write; keep them pointing at
     * one resource.
     */
    override fun g(context: Context): String = getContent(context, R.raw.license_public_domain_stb_image_write)
    override fun h(context: Context): String = getContent(context, R.raw.license_public_domain_stb_image_write)
}
