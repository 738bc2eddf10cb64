/*
 * Builds a user text message of type OPTION_INPUT that carries an OptionInput and the type of the
 * message it came from, taken from either an OptionInputDraft or an AdminOptionInputMessage.
 * copy(), copyMessage() and duplicate() all go through the copy constructor.
 */
package app.conversation.message;

import com.helpshift.conversation.activeconversation.message.MessageType;
import com.helpshift.conversation.activeconversation.message.input.OptionInput;

public class OptionInputMessage extends UserTextMessage {

    public final MessageType sourceMessageType;
    public final OptionInput optionInput;

    public OptionInputMessage(final OptionInputDraft draft) {
        super(draft.messageId, draft.authorName, draft.createdAt, draft.text, MessageType.OPTION_INPUT);
        this.serverId = draft.serverId;
        this.authorName = draft.authorName;
        // The draft's OptionInput is kept by reference, so it is shared with the draft.
        optionInput = draft.optionInput;
        sourceMessageType = draft.messageType;
        this.conversationId = draft.conversationId;
    }

    public OptionInputMessage(final OptionInputMessage msg) {
        super(msg);
        // The copy gets its own OptionInput instance rather than sharing the source's.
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

    public OptionInputMessage(AdminOptionInputMessage msg) {
        // The admin message's localId becomes the message id and its body the text; its
        // OptionInput is shared by reference.
        super(msg.localId, msg.authorName, msg.createdAt, msg.body, MessageType.OPTION_INPUT);
        this.serverId = msg.serverId;
        this.authorName = msg.authorName;
        optionInput = msg.optionInput;
        sourceMessageType = msg.messageType;
        this.conversationId = msg.conversationId;
    }
}
