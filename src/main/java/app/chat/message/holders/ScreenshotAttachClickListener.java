/*
 * Opens the attachment picker when the user taps the attach button of a screenshot request that
 * has no screenshot attached and is visible, passing the request's server id in the picker
 * arguments.
 */
package app.chat.message.holders;

import android.os.Bundle;
import android.view.View;

import com.helpshift.support.conversations.ConversationalFragment;

import app.conversation.message.ScreenshotRequestMessage;
import app.support.conversation.ChatActionHandler;

public class ScreenshotAttachClickListener implements View.OnClickListener {

    public final ScreenshotRequestViewHolder holder;
    public final ScreenshotRequestMessage message;

    public ScreenshotAttachClickListener(ScreenshotRequestViewHolder holder,
                                         ScreenshotRequestMessage message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        ScreenshotRequestMessage chatMessage = this.message;
        // The button listener is set on every bind, so this check is what stops a tap on an
        // already attached request.
        if (!chatMessage.screenshotAttached && chatMessage.screenshotVisible)
            if (holder.callback != null) {
                ChatHost host = ((ChatActionHandler) holder.callback).host;
                if (host != null) {
                    ConversationalFragment fragment = (ConversationalFragment) host;
                    fragment.s = chatMessage.serverId;
                    fragment.t = 1;
                    // setPickerOpen(true) is called before the picker is launched with the bundle.
                    fragment.r.attachmentState.setPickerOpen(true);
                    // The bundle repeats the values just stored on the fragment.
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_attachment_mode", 3);
                    bundle.putString("key_refers_id", fragment.s);
                    bundle.putInt("key_attachment_type", fragment.t);
                    fragment.t().launchAttachmentPicker(bundle);
                }
            }
    }
}
