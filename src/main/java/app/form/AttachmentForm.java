package app.form;

import app.conversation.data.Attachment;
import app.viewstate.ViewState;

/**
 * The new-conversation form's attachment: the one picked (null when none), whether it can be changed,
 * and, as a {@link ViewState}, whether its preview is shown.
 */
public class AttachmentForm extends ViewState {

    public Attachment attachment;
    /** False while the form's conversation is being created. */
    public boolean online = true;

    public AttachmentForm() {
        super(false);
    }

    /** Takes the given state: the preview is shown while there is an attachment. */
    public void save(AttachmentForm state) {
        attachment = state.attachment;
        online = state.online;
        visible = attachment != null;
    }

    /** The attachment's file path, or null when there is none. */
    public String getText() {
        return attachment == null ? null : attachment.label;
    }
}
