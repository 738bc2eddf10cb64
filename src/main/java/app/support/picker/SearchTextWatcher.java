package app.support.picker;

import com.helpshift.support.conversations.ConversationalFragment;

import app.support.conversation.ReplyBoxController;
import app.support.conversation.SimpleTextWatcher;

/**
 * The option picker's search box: each change searches the agent's options for the whole current
 * text, and the picker lists what matches.
 */
public class SearchTextWatcher extends SimpleTextWatcher {

    public final ReplyBoxController box;

    public SearchTextWatcher(ReplyBoxController box) {
        this.box = box;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null) {
            ((ConversationalFragment) box.fragmentHost).r.pickerSource.search(s.toString());
        }
    }
}
