/*
 * An admin text message of type ADMIN_BOT_CONTROL that carries a control id, a control value and a
 * flag. It shows no input, and copy, copyMessage and duplicate each go through the copy
 * constructor.
 */
package app.conversation.message;

import com.helpshift.conversation.activeconversation.message.MessageType;

public class AdminBotControlMessage extends AdminTextMessage {
    public String controlId;
    public String controlValue;
    /**
     * The main constructor does not set this flag, so it starts false; only the copy constructor
     * carries it over.
     */
    public boolean controlFlag;

    public AdminBotControlMessage(String serverId, String id, String author, long createdAt, String body, String controlId, String controlValue) {
        super(serverId, id, author, createdAt, body, MessageType.ADMIN_BOT_CONTROL);

        this.controlId = controlId;
        this.controlValue = controlValue;
    }

    public AdminBotControlMessage(AdminBotControlMessage adminBotControlMessage) {
        super(adminBotControlMessage);
        this.controlId = adminBotControlMessage.controlId;
        this.controlValue = adminBotControlMessage.controlValue;
        this.controlFlag = adminBotControlMessage.controlFlag;
    }

    @Override
    public Object copy() {
        return new AdminBotControlMessage(this);
    }

    @Override
    public boolean isInputEnabled() {
        return false;
    }

    @Override
    public ChatMessage copyMessage() {
        return new AdminBotControlMessage(this);
    }

    @Override
    public void updateFrom(ChatMessage identifiable) {
        super.updateFrom(identifiable);

        // From another bot control message, only controlId and controlValue are taken; controlFlag
        // keeps its current value.
        if (identifiable instanceof AdminBotControlMessage) {
            AdminBotControlMessage message = (AdminBotControlMessage) identifiable;
            this.controlId = message.controlId;
            this.controlValue = message.controlValue;
        }
    }

    @Override
    public AdminTextMessage duplicate() {
        // Returns the full subclass copy to callers that use duplicate.
        return new AdminBotControlMessage(this);
    }
}
