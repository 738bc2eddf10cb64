/*
 * A system message of type SYSTEM_PUBLISH_ID that records whether something was published. copy
 * and copyMessage both return a new instance with the same flag and the fields copied by the base
 * copy constructor.
 */
package app.conversation.message;

import com.helpshift.conversation.activeconversation.message.MessageType;

public class SystemPublishMessage extends SystemMessage {
    public boolean published;

    public SystemPublishMessage(String serverID, String body, long createdAt, boolean published) {
        super(serverID, body, createdAt, MessageType.SYSTEM_PUBLISH_ID);
        this.published = published;
    }

    public SystemPublishMessage(SystemPublishMessage systemPublishMessage) {
        super(systemPublishMessage);
        published = systemPublishMessage.published;
    }

    @Override
    public Object copy() {
        return new SystemPublishMessage(this);
    }

    @Override
    public ChatMessage copyMessage() {
        return new SystemPublishMessage(this);
    }
}
