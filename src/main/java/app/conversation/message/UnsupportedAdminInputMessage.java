/*
 * An admin text message of type UNSUPPORTED_ADMIN_MESSAGE_WITH_INPUT that keeps the label, hint
 * and value of an input while reporting input as disabled. Copying through copy, copyMessage or
 * duplicate keeps all three strings. updateFrom refreshes them from another message of the same
 * type, after the base fields.
 */
package app.conversation.message;

import com.helpshift.conversation.activeconversation.message.MessageType;

public class UnsupportedAdminInputMessage extends AdminTextMessage {
    public String inputLabel;
    public String inputHint;
    public String inputValue;

    public UnsupportedAdminInputMessage(String serverId, String id, String author, long createdAt, String body, String label, String hint, String value) {
        super(serverId, id, author, createdAt, body, MessageType.UNSUPPORTED_ADMIN_MESSAGE_WITH_INPUT);

        this.inputLabel = label;
        this.inputHint = hint;
        this.inputValue = value;
    }

    public UnsupportedAdminInputMessage(UnsupportedAdminInputMessage unsupportedAdminInputMessage) {
        super(unsupportedAdminInputMessage);
        this.inputLabel = unsupportedAdminInputMessage.inputLabel;
        this.inputHint = unsupportedAdminInputMessage.inputHint;
        this.inputValue = unsupportedAdminInputMessage.inputValue;
    }

    @Override
    public Object copy() {
        return new UnsupportedAdminInputMessage(this);
    }

    @Override
    public boolean isInputEnabled() {
        // Overrides the enabled value inherited from AdminTextMessage.
        return false;
    }

    @Override
    public ChatMessage copyMessage() {
        return new UnsupportedAdminInputMessage(this);
    }

    @Override
    public void updateFrom(ChatMessage identifiable) {
        super.updateFrom(identifiable);

        // Messages of other types update only the base fields and leave the three input strings
        // unchanged.
        if (identifiable instanceof UnsupportedAdminInputMessage) {
            UnsupportedAdminInputMessage message = (UnsupportedAdminInputMessage) identifiable;
            this.inputLabel = message.inputLabel;
            this.inputHint = message.inputHint;
            this.inputValue = message.inputValue;
        }
    }

    @Override
    public AdminTextMessage duplicate() {
        return new UnsupportedAdminInputMessage(this);
    }
}
