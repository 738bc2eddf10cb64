package live.hatch.kids.support

import androidx.core.content.FileProvider

/**
 * The support code's file provider ("<package>.helpshift.fileprovider", HelpshiftUtils.createViewFileIntent):
 * its own class beside the app's FileProvider, as a manifest names each provider class once.
 */
class SupportFileProvider : FileProvider()
