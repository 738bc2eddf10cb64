package app.support.conversation;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search action in the option picker's search box: the options already follow the
 * text, so it only closes the keyboard.
 */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final ReplyBoxController box;

    public SearchEditorActionListener(ReplyBoxController box) {
        this.box = box;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            box.hideKeyboard();
            return true;
        }
        return false;
    }
}
