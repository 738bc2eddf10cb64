/*
 * Click handler for an admin image, shared by the row's download button and its image view. It
 * finds the host through the adapter's callback and calls y with true and the message. It does
 * nothing when the callback or the host is null.
 */
package app.chat.message.holders;

import android.view.View;

import com.helpshift.conversation.activeconversation.message.AdminImageAttachmentMessageDM;
import com.helpshift.support.conversations.ConversationalFragment;

import app.support.conversation.ChatActionHandler;

public class AdminImageClickListener implements View.OnClickListener {
    public final ImageAttachmentAdapter adapter;
    public final AdminImageAttachmentMessageDM message;

    public AdminImageClickListener(final ImageAttachmentAdapter adapter, final AdminImageAttachmentMessageDM message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(final View view) {
        if (this.adapter.callback != null) {
            final ChatHost host = ((ChatActionHandler) this.adapter.callback).host;
            if (host != null) {
                ((ConversationalFragment) host).y(true, this.message);
            }
        }
    }
}
