/*
 * Adds to ChatMessage the state of a message with content of its own: sending state, sender id,
 * picture, and error and edit flags. The copy constructor carries these fields so that subclass
 * copy constructors, which ChatMessage.copy finds by reflection, keep them. updateFrom takes the
 * sending state and both flags from another content message but keeps senderId and profilePicture.
 */
package app.conversation.message;

import com.helpshift.conversation.activeconversation.message.MessageType;

/**
 * A message with content of its own: besides the common fields, its sending state, the sender's id
 * and picture, and whether it failed or was edited.
 */
public abstract class ContentMessage extends ChatMessage {

    public int sentState;
    public String senderId;
    public String profilePicture;
    public boolean isError;
    public boolean isEdited;

    public ContentMessage(String message, String serverId, long createdAt, String messageId, int sentState, String senderId,
                          String authorName, String profilePicture, boolean isError, boolean isEdited, MessageType messageType) {
        // isAdminMessage is always false here; messageId becomes the base's localId, and serverId
        // is set only after the base constructor.
        super(messageId, authorName, createdAt, message, false, messageType);
        this.serverId = serverId;
        this.sentState = sentState;
        this.senderId = senderId;
        this.profilePicture = profilePicture;
        this.isError = isError;
        this.isEdited = isEdited;
    }

    public ContentMessage(ContentMessage message) {
        super(message);
        this.sentState = message.sentState;
        this.senderId = message.senderId;
        this.profilePicture = message.profilePicture;
        this.isError = message.isError;
        this.isEdited = message.isEdited;
    }

    @Override
    public void updateFrom(ChatMessage message) {
        super.updateFrom(message);
        // A plain ChatMessage updates only the base fields, and the content fields stay as they
        // were.
        if (message instanceof ContentMessage) {
            ContentMessage content = (ContentMessage) message;
            this.sentState = content.sentState;
            this.isError = content.isError;
            this.isEdited = content.isEdited;
        }
    }
}
