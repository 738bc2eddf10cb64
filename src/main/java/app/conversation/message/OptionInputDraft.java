package app.conversation.message;

import com.helpshift.conversation.activeconversation.message.MessageType;
import com.helpshift.conversation.activeconversation.message.input.OptionInput;

/**
 * The user's answer to an agent's option input before it becomes a message: the chosen text, the
 * ids and time, the input answered and the kind of message that asked.
 */
public class OptionInputDraft {

    public String text;
    public String serverId;
    public long createdAt;
    public String messageId;
    public String authorName;
    public OptionInput optionInput;
    public MessageType messageType;
    public Long conversationId;
}
