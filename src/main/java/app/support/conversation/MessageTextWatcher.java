/*
 * Keeps the controller's canSend flag in step with whether the reply box holds non-blank text, and
 * clears any shown error on every edit. Observers are notified only when the flag actually
 * changes, so typing more characters into an already non-blank box sends no notification.
 */
package app.support.conversation;

import app.observable.ObservableBoolean;

import com.helpshift.support.conversations.ConversationalFragment;

import app.chat.message.holders.ChatHost;
import app.session.HelpshiftUtils;

public class MessageTextWatcher extends SimpleTextWatcher {

    public final ReplyBoxController host;

    public MessageTextWatcher(ReplyBoxController adapter) {
        this.host = adapter;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        ChatHost fragmentHost = host.fragmentHost;
        if (fragmentHost != null) {
            ConversationalFragment fh = (ConversationalFragment) fragmentHost;
            host.hideErrorText();

            boolean nextModify = s != null && !HelpshiftUtils.isBlank(s.toString());
            ObservableBoolean canSend = fh.r.canSend;
            boolean current = canSend.value;
            if (nextModify != current) {
                canSend.value = nextModify;
                canSend.notifyChanged(canSend);
            }
        }
    }

}
