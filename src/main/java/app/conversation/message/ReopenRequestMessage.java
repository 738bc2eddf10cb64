/*
 * A REQUEST_FOR_REOPEN chat message whose reopenRequested flag, false on creation, decides whether
 * input is enabled.
 */
package app.conversation.message;

import com.helpshift.conversation.activeconversation.message.MessageType;

/**
 * Conversation reopen request
 */
public class ReopenRequestMessage extends ChatMessage {

    public boolean reopenRequested;

    public ReopenRequestMessage(final String authorName, final String message, final String serverId, final long createdAt, final String messageId) {
        super(messageId, authorName, createdAt, message, true, MessageType.REQUEST_FOR_REOPEN);
        this.serverId = serverId;
        this.authorName = authorName;
    }

    public ReopenRequestMessage(ReopenRequestMessage msg) {
        super(msg);
        // Copies keep the flag, so a copied message keeps the same input state.
        this.reopenRequested = msg.reopenRequested;
    }

    @Override
    public Object copy() {
        return new ReopenRequestMessage(this);
    }

    @Override
    public ChatMessage copyMessage() {
        return new ReopenRequestMessage(this);
    }

    @Override
    public boolean isInputEnabled() {
        // Input opens only once a reopen has been requested.
        return reopenRequested;
    }

    public void setReopenRequested(final boolean reopenRequested) {
        // Returning on an unchanged value means observers are told only about real changes;
        // nothing is saved here either way.
        if (this.reopenRequested == reopenRequested) {
            return;
        }
        this.reopenRequested = reopenRequested;
        setChanged();
        notifyObservers();
    }
}
