// Stand-in for the keyboard-height popup LoginEmailFragment uses (obfuscated f.n.a.a.b / f.n.a.a.a, a
// "KeyboardHeightProvider"-style PopupWindow): not served by any registry; only what the app calls.
// There is no soft keyboard here, so each layout of the popup reports height 0.
package keyboardheight

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

interface KeyboardHeightObserver {
    fun onKeyboardHeightChanged(height: Int, orientation: Int)
}

class KeyboardHeightProvider(activity: Activity) : PopupWindow(activity) {
    var observer: KeyboardHeightObserver? = null
    val parentView: View = activity.findViewById(android.R.id.content)

    init {
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        contentView = View(activity).apply {
            viewTreeObserver.addOnGlobalLayoutListener {
                observer?.onKeyboardHeightChanged(0, activity.resources.configuration.orientation)
            }
        }
    }
}
