/*
 * Handles taps on a user's attachment bubble. A SENT attachment is opened through the conversation
 * controller, but only if the fragment's messages list has an item observer. An attachment in
 * DOWNLOAD_NOT_STARTED gets a download request through the platform downloader, with a
 * UserAttachmentDownloadListener for that message. Any other state, or a null host, does nothing.
 */
package app.chat.message.holders;

import android.view.View;

import com.helpshift.conversation.activeconversation.message.UserAttachmentMessageDM;
import com.helpshift.downloader.SupportDownloader;
import com.helpshift.support.conversations.ConversationalFragment;

import app.conversation.message.UserAttachmentDownloadListener;
import app.conversation.queue.ConversationController;
import app.conversation.queue.ItemObserver;
import app.sdk.download.DownloadRequestInfo;
import sdk.core.common.platform.ComponentProvider;
import app.sdk.platform.provider.Downloader;
import app.sdk.platform.runtime.request.ImageDownloadRequest;
import app.support.conversation.ChatActionHandler;

public class UserAttachmentClickListener implements View.OnClickListener {
    public final UserAttachmentRenderer adapter;
    public final UserAttachmentMessageDM message;

    public UserAttachmentClickListener(final UserAttachmentRenderer adapter, final UserAttachmentMessageDM attachmentMessage) {
        this.adapter = adapter;
        this.message = attachmentMessage;
    }

    @Override
    public void onClick(final View view) {
        // The adapter's callback must be set before a click, since it is read here without a null
        // check.
        final ChatActionHandler callback = (ChatActionHandler) this.adapter.callback;
        final UserAttachmentMessageDM attachmentMessage = this.message;
        final ChatHost host = callback.host;
        if (host != null) {
            final ItemObserver itemObserver = ((ConversationalFragment) host).r.messages.itemObserver;
            final UserAttachmentMessageDM.UserGenericAttachmentState attachmentState = attachmentMessage.C;
            // A SENT attachment with no item observer falls to the else branch, matches neither
            // state there, and so nothing happens.
            if (attachmentState == UserAttachmentMessageDM.UserGenericAttachmentState.SENT
                    && itemObserver != null) {
                final ConversationController conversation = (ConversationController) itemObserver;
                conversation.openAttachment(
                        attachmentMessage.p(),
                        attachmentMessage.u);
            } else {
                if (attachmentState == UserAttachmentMessageDM.UserGenericAttachmentState.DOWNLOAD_NOT_STARTED) {
                    attachmentMessage.D = 0;
                    attachmentMessage.r(UserAttachmentMessageDM.UserGenericAttachmentState.DOWNLOADING);
                    // The request is stored INTERNAL_ONLY. It pairs an ImageDownloadRequest, built
                    // from the message's sdkContext, appConfig and w, with a listener bound to
                    // this same message.
                    final DownloadRequestInfo request = new DownloadRequestInfo(attachmentMessage.w, attachmentMessage.v_2, attachmentMessage.u, attachmentMessage.z);
                    ((Downloader) ((ComponentProvider) attachmentMessage.appConfig).getDownloader()).startDownload(
                            request,
                            SupportDownloader.StorageDirType.INTERNAL_ONLY,
                            new ImageDownloadRequest(
                                    attachmentMessage.sdkContext,
                                    attachmentMessage.appConfig,
                                    attachmentMessage.w),
                            new UserAttachmentDownloadListener(attachmentMessage));
                }
            }
        }


    }
}
