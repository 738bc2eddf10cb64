/*
 * Forwards download callbacks for an admin image attachment to its message. A finished download
 * stores the local path in y, saves the message and passes IMAGE_DOWNLOADED to t. Progress goes to
 * F followed by l, and cancellation passes THUMBNAIL_DOWNLOADED to t.
 */
package app.conversation.message;

import com.helpshift.conversation.activeconversation.message.AdminImageAttachmentMessageDM;

import app.sdk.listener.InputListener;

public class AdminImageAttachmentDownloadListener implements InputListener {
    public final AdminImageAttachmentMessageDM message;

    public AdminImageAttachmentDownloadListener(AdminImageAttachmentMessageDM message) {
        this.message = message;
    }

    @Override
    public void onTextChanged(String id, String localPath) {
        message.y = localPath;
        // The message is saved before t runs, so the stored record already has the path.
        message.appConfig.getConversationStore().saveMessage(message);
        this.message.t(AdminImageAttachmentMessageDM.AdminImageAttachmentState.IMAGE_DOWNLOADED);

    }

    @Override
    public void onIndexChanged(String id, int index) {
        message.F = index;
        message.l();
    }

    @Override
    public void onCancelled(String id) {
        message.t(AdminImageAttachmentMessageDM.AdminImageAttachmentState.THUMBNAIL_DOWNLOADED);
    }
}
