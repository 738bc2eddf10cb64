package app.conversation.message;

import com.helpshift.conversation.activeconversation.message.MessageType;
import com.helpshift.conversation.activeconversation.message.input.OptionInput;

public class OptionInputMessage extends UserTextMessage {

    public final MessageType sourceMessageType;
    public final OptionInput optionInput;

    public OptionInputMessage(final OptionInputDraft LMessageDraft) {
        // The message itself is always OPTION_INPUT; the draft's own type is kept in
        // sourceMessageType.
        super(LMessageDraft.text, LMessageDraft.serverId, LMessageDraft.createdAt, LMessageDraft.messageId, MessageType.OPTION_INPUT);
        this.authorName = LMessageDraft.authorName;
        optionInput = LMessageDraft.optionInput;
        sourceMessageType = LMessageDraft.messageType;
        this.conversationId = LMessageDraft.conversationId;
    }

    public OptionInputMessage(final OptionInputMessage msg) {
        super(msg);
        // Each copy gets its own OptionInput, while the draft and admin constructors share the
        // source's instance.
        optionInput = new OptionInput(msg.optionInput);
        sourceMessageType = msg.sourceMessageType;
    }

    @Override
    public Object copy() {
        return new OptionInputMessage(this);
    }

    @Override
    public ChatMessage copyMessage() {
        return new OptionInputMessage(this);
    }

    @Override
    public UserTextMessage duplicate() {
        return new OptionInputMessage(this);
    }

    /**
     * Builds the user reply from an admin option message, keeping its text, ids, author and
     * conversation.
     */
    public OptionInputMessage(AdminOptionInputMessage msg) {
        super(msg.text, msg.serverId, msg.createdAt, msg.messageId, MessageType.OPTION_INPUT);
        this.authorName = msg.authorName;
        optionInput = msg.optionInput;
        sourceMessageType = msg.messageType;
        this.conversationId = msg.conversationId;
    }
}
