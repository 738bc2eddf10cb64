/*
 * Turns the keyboard's send action into a click on the reply box's send button. Returning false in
 * every case leaves the editor's default handling of the action in place.
 */
package app.support.conversation;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public class SubmitOnDoneListener implements TextView.OnEditorActionListener {

    public final ReplyBoxController host;

    public SubmitOnDoneListener(ReplyBoxController host) {
        this.host = host;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            this.host.sendButton.performClick();
        }
        return false;
    }
}
