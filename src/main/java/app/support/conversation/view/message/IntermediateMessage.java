package app.support.conversation.view.message;

import com.helpshift.conversation.activeconversation.message.MessageType;

import app.conversation.message.ChatMessage;

/**
 * A message that only marks a step of the conversation (not a reply): an issue's state is not
 * read from it.
 */
public abstract class IntermediateMessage extends ChatMessage {

    public IntermediateMessage(String localId, String authorName, long createdAt, String body, boolean isAdminMessage, MessageType messageType) {
        super(localId, authorName, createdAt, body, isAdminMessage, messageType);
    }

    public IntermediateMessage(IntermediateMessage message) {
        super(message);
    }
}
