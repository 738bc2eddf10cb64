/*
 * Opens the attachment picker after an attachment type is selected from the picker menu. The host
 * is cast to ConversationalFragment, and the type is stored in its t field. A bundle with mode 3,
 * the fragment's s value as the referring id, and the type is then passed to
 * launchAttachmentPicker on the object returned by t().
 */
package app.support.conversation;

import android.os.Bundle;

import app.support.ui2.AttachmentPicker;

import com.helpshift.support.conversations.ConversationalFragment;

public class AttachmentTypeListener implements AttachmentPicker.AttachmentTypeListener, AttachmentTypeHandler {

    public final ReplyBoxController host;

    public AttachmentTypeListener(ReplyBoxController host) {
        this.host = host;
    }

    @Override
    public void onAttachmentTypeSelected(int attachmentType) {
        // The cast assumes the controller's host is a ConversationalFragment; any other host type
        // throws ClassCastException here.
        ConversationalFragment fragment = (ConversationalFragment) host.fragmentHost;
        fragment.t = attachmentType;
        Bundle bundle = new Bundle();
        bundle.putInt("key_attachment_mode", 3);
        bundle.putString("key_refers_id", fragment.s);
        bundle.putInt("key_attachment_type", attachmentType);
        fragment.t().launchAttachmentPicker(bundle);
    }
}
