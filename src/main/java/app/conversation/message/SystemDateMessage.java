/*
 * A SYSTEM_DATE system message with an empty body that carries a serverId and an allowed flag.
 * copy and copyMessage both go through the copy constructor, which keeps the flag.
 */
package app.conversation.message;

import com.helpshift.conversation.activeconversation.message.MessageType;

public class SystemDateMessage extends SystemMessage {

    public boolean allowed;

    public SystemDateMessage(String serverId,
                             long createdAt, boolean allowed) {
        // The body is always empty, and serverId fills SystemMessage's id slot.
        super("", serverId, createdAt, MessageType.SYSTEM_DATE);
        this.allowed = allowed;
    }

    @Override
    public Object copy() {
        return new SystemDateMessage(this);
    }

    @Override
    public ChatMessage copyMessage() {
        return new SystemDateMessage(this);
    }

    /**
     * Equality check for {@link SystemDateMessage} is based only on
     * {@link ChatMessage#dateString}; {@link SystemDateMessage#allowed} is left out.
     */
    @Override
    public boolean equals(Object o) {
        // Any object that is not a SystemDateMessage is unequal, including another system message
        // with the same dateString.
        if (o instanceof SystemDateMessage) {
            SystemDateMessage dm = (SystemDateMessage) o;
            return dm.dateString.equals(this.dateString);
        }
        return false;
    }

    public SystemDateMessage(SystemDateMessage message) {
        super(message);
        allowed = message.allowed;
    }
}
