package app.support.conversation;

/**
 * Receives the attachment type chosen in the attachment picker (1 photo, 2 video, 3 documents).
 */
public interface AttachmentTypeHandler {
    void onAttachmentTypeSelected(int attachmentType);
}
