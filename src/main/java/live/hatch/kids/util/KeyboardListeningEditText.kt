/*
 * Edit text that, once keyboardHideAction is set, consumes back-key events before the input method
 * sees them and runs the action when the key is released.
 */
package live.hatch.kids.util

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * Subclass of EditText that runs an action whenever the back key hides the keyboard.
 */
class KeyboardListeningEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatEditText(context, attrs, defStyleAttr) {

    var keyboardHideAction: (() -> Unit)? = null

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        keyboardHideAction?.let {
            // Both press and release are consumed so the keyboard does not handle back itself, and
            // only ACTION_UP invokes the action.
            if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_UP) it.invoke()
                return true
            }
        }
        return super.onKeyPreIme(keyCode, event)
    }
}
