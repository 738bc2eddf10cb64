/*
 * Click handler for an admin file attachment. On a click it finds the chat host through the
 * adapter's callback. It then calls y with the message and with whether C equals
 * DOWNLOAD_NOT_STARTED. A null callback or a null host makes the click do nothing.
 */
package app.chat.message.holders;

import android.view.View;

import com.helpshift.conversation.activeconversation.message.AdminAttachmentMessageDM;
import com.helpshift.support.conversations.ConversationalFragment;

import app.support.conversation.ChatActionHandler;

public class AdminAttachmentClickListener implements View.OnClickListener {
    public final GenericAttachmentAdapter adapter;
    public final AdminAttachmentMessageDM message;

    public AdminAttachmentClickListener(final GenericAttachmentAdapter adapter, final AdminAttachmentMessageDM message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(final View view) {
        if (this.adapter.callback != null) {
            final ChatHost host = ((ChatActionHandler) this.adapter.callback).host;
            // The host is read when the click happens, not when the listener is made, so the null
            // check covers a host that has gone away since the bind.
            if (host != null) {
                ((ConversationalFragment) host).y(this.message.C == AdminAttachmentMessageDM.AdminGenericAttachmentState.DOWNLOAD_NOT_STARTED, this.message);
            }
        }
    }
}
