/*
 * Base for system chat messages. Each one is built with "mobile" as ChatMessage's second argument
 * and false for its boolean, and reports isSystemMessage as true.
 */
package app.conversation.message;

import com.helpshift.conversation.activeconversation.message.MessageType;

public class SystemMessage extends ChatMessage {

    public SystemMessage(String body, String id,
                         long createdAt, MessageType messageType) {
        super(id, "mobile", createdAt, body, false, messageType);
    }

    @Override
    public boolean isSystemMessage() {
        return true;
    }

    public SystemMessage(SystemMessage message) {
        super(message);
    }
}
