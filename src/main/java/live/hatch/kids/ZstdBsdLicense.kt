package live.hatch.kids

import android.content.Context
import de.psdev.licensesdialog.licenses.License

class ZstdBsdLicense : License() {
    override fun c(): String = "zstd BSD License"
    override fun e(): String = ""
    override fun f(): String = ""
    /**
     * g and h both load license_bsd_zstd; change them together.
     */
    override fun g(context: Context): String = getContent(context, R.raw.license_bsd_zstd)
    override fun h(context: Context): String = getContent(context, R.raw.license_bsd_zstd)
}
