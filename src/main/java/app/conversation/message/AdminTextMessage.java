/*
 * Base class for admin-authored text messages. It stores the server id, uses ADMIN_TEXT as the
 * type unless another type is passed, and enables input. copy and copyMessage both go through
 * duplicate, so a subclass that overrides duplicate gets the right type from both.
 */
package app.conversation.message;

import com.helpshift.conversation.activeconversation.message.MessageType;

public class AdminTextMessage extends ChatMessage {

    public AdminTextMessage(String serverId, String id, String author, long createdAt, String body) {
        super(id, author, createdAt, body, true, MessageType.ADMIN_TEXT);
        this.serverId = serverId;
    }

    public AdminTextMessage(AdminTextMessage adminTextMessage) {
        super(adminTextMessage);
    }

    @Override
    public Object copy() {
        return duplicate();
    }

    @Override
    public boolean isInputEnabled() {
        return true;
    }

    public AdminTextMessage(String serverId, String id, String author, long createdAt, String body, MessageType type) {
        super(id, author, createdAt, body, true, type);
        this.serverId = serverId;
    }

    @Override
    public ChatMessage copyMessage() {
        return duplicate();
    }

    public AdminTextMessage duplicate() {
        return new AdminTextMessage(this);
    }
}
