/*
 * A system message of type SYSTEM_CONVERSATION_REDACTED that holds a redaction level and is built
 * from a body and creation time, with no server id supplied by the caller. copy and copyMessage
 * each return a new instance with the same level.
 */
package app.conversation.message;

import com.helpshift.conversation.activeconversation.message.MessageType;

public class SystemRedactedMessage extends SystemMessage {
    public int redactionLevel;

    public SystemRedactedMessage(String body, long createAt, int redactionLevel) {
        super("", body, createAt, MessageType.SYSTEM_CONVERSATION_REDACTED);
        this.redactionLevel = redactionLevel;
    }

    public SystemRedactedMessage(SystemRedactedMessage systemRedactedMessage) {
        super(systemRedactedMessage);
        redactionLevel = systemRedactedMessage.redactionLevel;
    }

    @Override
    public Object copy() {
        return new SystemRedactedMessage(this);
    }

    @Override
    public ChatMessage copyMessage() {
        return new SystemRedactedMessage(this);
    }
}
