/*
 * Opens a user's screenshot in an external viewer when its thumbnail is tapped. It follows the
 * host fragment's r.messages.itemObserver, then casts that observer to ConversationController to
 * reach the view that builds the intent and shows errors.
 */
package app.chat.message.holders;

import android.view.View;

import com.helpshift.common.exception.PlatformException;
import com.helpshift.conversation.activeconversation.message.UserMessageState;
import com.helpshift.support.conversations.ConversationalFragment;

import app.session.HelpshiftUtils;
import app.conversation.message.TextResponseMessage;
import app.conversation.queue.ConversationController;
import app.conversation.queue.ItemObserver;
import app.support.conversation.ChatActionHandler;
import app.support.conversation.ReplyBoxController;
import app.support.ui.toast.ToastUtils;

import java.io.File;

public class ScreenshotOpenClickListener implements View.OnClickListener {
    public final UserScreenshotViewHolder holder;
    public final TextResponseMessage message;

    public ScreenshotOpenClickListener(UserScreenshotViewHolder holder, TextResponseMessage message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        TextResponseMessage screenshotMessage = message;
        ChatHost host = ((ChatActionHandler) holder.callback).host;
        if (host != null) {
            ItemObserver observer = ((ConversationalFragment) host).r.messages.itemObserver;
            // Only messages in the SENT state open; a null observer also makes the tap a no-op.
            if (screenshotMessage.state == UserMessageState.SENT && observer != null) {
                String screenshotPath = screenshotMessage.getScreenshotPath();
                String contentType = screenshotMessage.contentType;
                ReplyBoxController renderer =
                        (ReplyBoxController) ((ConversationController) observer).conversationView;
                // A path whose file no longer exists yields null, shown as a file-not-found toast
                // instead of building an intent for a missing file.
                File file = HelpshiftUtils.getExistingFile(screenshotPath);
                if (file != null) {
                    renderer.openAttachment(HelpshiftUtils.createViewFileIntent(renderer.context, file, contentType), file);
                } else {
                    ToastUtils.showError(PlatformException.FILE_NOT_FOUND, renderer.rootView);
                }
            }
        }
    }
}
