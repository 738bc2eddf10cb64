/*
 * Relays download callbacks for an admin attachment to its message. A finished download stores the
 * local path in y, saves the message and passes DOWNLOADED to r. Progress goes to D followed by l,
 * and cancellation passes DOWNLOAD_NOT_STARTED to r.
 */
package app.conversation.message;

import com.helpshift.conversation.activeconversation.message.AdminAttachmentMessageDM;

import app.sdk.listener.InputListener;

public class AdminAttachmentDownloadListener implements InputListener {
    public final AdminAttachmentMessageDM message;

    public AdminAttachmentDownloadListener(AdminAttachmentMessageDM message) {
        this.message = message;
    }

    @Override
    public void onTextChanged(String id, String localPath) {
        message.y = localPath;
        // The message is saved before r is called, so the stored record already holds the local
        // path.
        message.appConfig.getConversationStore().saveMessage(message);
        message.r(AdminAttachmentMessageDM.AdminGenericAttachmentState.DOWNLOADED);

    }

    @Override
    public void onIndexChanged(String id, int progress) {
        message.D = progress;
        message.l();
    }

    @Override
    public void onCancelled(String id) {
        message.r(AdminAttachmentMessageDM.AdminGenericAttachmentState.DOWNLOAD_NOT_STARTED);
    }
}
