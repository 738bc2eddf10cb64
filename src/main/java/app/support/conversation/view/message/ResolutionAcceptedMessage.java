package app.support.conversation.view.message;

import com.helpshift.conversation.activeconversation.message.MessageType;

import app.conversation.message.ChatMessage;

/**
 * The user's answer that the issue is resolved: an issue waiting on that answer becomes
 * RESOLUTION_ACCEPTED when this is its latest message.
 */
public abstract class ResolutionAcceptedMessage extends ChatMessage {

    public ResolutionAcceptedMessage(String localId, String authorName, long createdAt, String body, MessageType messageType) {
        super(localId, authorName, createdAt, body, false, messageType);
    }

    public ResolutionAcceptedMessage(ResolutionAcceptedMessage message) {
        super(message);
    }
}
