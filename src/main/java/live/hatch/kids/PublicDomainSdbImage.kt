package live.hatch.kids

import android.content.Context
import de.psdev.licensesdialog.licenses.License

class PublicDomainSdbImage : License() {
    override fun c(): String = "Public Domain stb_image"
    override fun e(): String = ""
    override fun f(): String = ""
    /**
     * g and h both load the same raw resource, so editing that file changes both.
     */
    override fun g(context: Context): String = getContent(context, R.raw.license_public_domain_stb_image)
    override fun h(context: Context): String = getContent(context, R.raw.license_public_domain_stb_image)
}
