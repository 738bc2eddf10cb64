/*
 * Abstract base for content messages that keep a separate body string and a subtitle. The
 * constructor hands the message text to ContentMessage and sets only body, so subtitle starts
 * null.
 */
package app.conversation.message;

import com.helpshift.conversation.activeconversation.message.MessageType;

/**
 * Base class for messages which are based on text.
 */
public abstract class TextBasedMessage extends ContentMessage {

    public String body;
    public String subtitle;

    public TextBasedMessage(final String message, final String serverId, final long createdAt, final String messageId,
            final String authorName, final String profilePicture, final String body, final String senderId, final int sentState, final boolean isError, final boolean isEdited, final MessageType messageType) {
        super(message, serverId, createdAt, messageId, sentState, senderId, authorName, profilePicture, isError, isEdited, messageType);
        this.body = body;
    }

    @Override
    public void updateFrom(final ChatMessage msg) {
        super.updateFrom(msg);
        if (msg instanceof TextBasedMessage) {
            // updateFrom refreshes body only; subtitle keeps this instance's value even though the
            // copy constructor copies it.
            this.body = ((TextBasedMessage) msg).body;
        }
    }

    public TextBasedMessage(final TextBasedMessage msg) {
        super(msg);
        this.body = msg.body;
        this.subtitle = msg.subtitle;
    }
}
