package live.hatch.kids

import android.content.Context
import de.psdev.licensesdialog.licenses.License

class ZlibStyleLicense : License() {
    override fun c(): String = "zlib-style"
    override fun e(): String = ""
    override fun f(): String = ""
    /**
     * g and h both load license_zlib_style; change them together.
     */
    override fun g(context: Context): String = getContent(context, R.raw.license_zlib_style)
    override fun h(context: Context): String = getContent(context, R.raw.license_zlib_style)
}
