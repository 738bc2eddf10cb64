package app.conversation.data.draft;

import app.conversation.data.Attachment;

/**
 * What a user left in the new-conversation form, as stored: the name, the email and the attachment.
 */
public class UserDraft {
    public final String name;
    public final String email;
    public final Attachment attachment;

    public UserDraft(String name, String email, Attachment attachment) {
        this.name = name;
        this.email = email;
        this.attachment = attachment;
    }
}
