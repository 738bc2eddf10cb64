/*
 * Handles every editor action on the delete screen's input by closing the keyboard on the bound
 * input field and returning true, which marks the action as consumed.
 */
package live.hatch.kids.controlcenter

import android.view.KeyEvent
import android.widget.TextView
import live.hatch.kids.databinding.DeleteAccountBinding as FragmentDeleteAccountBinding
import live.hatch.kids.util.closeKeyboard

class EditorActionHandler(private val binding: FragmentDeleteAccountBinding) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        binding.inputField.closeKeyboard()
        return true
    }
}
