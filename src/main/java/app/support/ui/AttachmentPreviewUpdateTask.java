/*
 * Runnable that updates an attachment preview fragment: it calls the fragment's u with false, then
 * its s with the attachment's label.
 */
package app.support.ui;

import com.helpshift.support.fragments.AttachmentPreviewFragment;

import app.conversation.data.Attachment;

public class AttachmentPreviewUpdateTask
implements Runnable {
    public final AttachmentPreviewFragment fragment;
    public final Attachment attachment;

    public AttachmentPreviewUpdateTask(AttachmentPreviewFragment attachmentPreviewFragment, Attachment attachment) {
        this.fragment = attachmentPreviewFragment;
        this.attachment = attachment;
    }

    @Override
    public void run() {
        // The two calls run in this order on whichever thread runs the task.
        this.fragment.u(false);
        this.fragment.s(this.attachment.label);
    }
}
