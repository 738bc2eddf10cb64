/*
 * Forwards download callbacks for a user attachment to its message. A finished download stores the
 * local path in y, saves the message and passes SENT to r. Progress goes to D followed by l, and
 * cancellation passes DOWNLOAD_NOT_STARTED to r.
 */
package app.conversation.message;

import com.helpshift.conversation.activeconversation.message.UserAttachmentMessageDM;

import app.sdk.listener.InputListener;

public class UserAttachmentDownloadListener implements InputListener {
    public final UserAttachmentMessageDM message;

    public UserAttachmentDownloadListener(UserAttachmentMessageDM message) {
        this.message = message;
    }

    @Override
    public void onTextChanged(String id, String localPath) {
        message.y = localPath;
        // The message is saved before r is called, so the stored record already holds the local
        // path.
        message.appConfig.getConversationStore().saveMessage(message);
        this.message.r(UserAttachmentMessageDM.UserGenericAttachmentState.SENT);

    }

    @Override
    public void onIndexChanged(String id, int index) {
        message.D = index;
        message.l();
    }

    @Override
    public void onCancelled(String id) {
        message.r(UserAttachmentMessageDM.UserGenericAttachmentState.DOWNLOAD_NOT_STARTED);
    }
}
