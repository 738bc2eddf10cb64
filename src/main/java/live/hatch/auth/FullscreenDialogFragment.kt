/*
 * Dialog fragment base that applies a fullscreen theme when constructed.
 */
package live.hatch.auth

import androidx.fragment.app.DialogFragment

abstract class FullscreenDialogFragment : DialogFragment() {
    init {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_FullscreenDialog)
    }
}
