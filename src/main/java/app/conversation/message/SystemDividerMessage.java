/*
 * A SYSTEM_DIVIDER system message with an immutable allowed flag. copy and copyMessage both build
 * a new instance through the copy constructor, which carries the flag over.
 */
package app.conversation.message;

import com.helpshift.conversation.activeconversation.message.MessageType;

public class SystemDividerMessage extends SystemMessage {

    public final boolean allowed;

    public SystemDividerMessage(String readableBody, long timestamp,
                                boolean allowed) {
        // The body is always empty, and readableBody is passed in SystemMessage's id position.
        super("", readableBody, timestamp, MessageType.SYSTEM_DIVIDER);
        this.allowed = allowed;
    }

    @Override
    public Object copy() {
        return new SystemDividerMessage(this);
    }

    @Override
    public ChatMessage copyMessage() {
        return new SystemDividerMessage(this);
    }

    public SystemDividerMessage(SystemDividerMessage message) {
        super(message);
        allowed = message.allowed;
    }
}
