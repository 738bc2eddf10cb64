/*
 * An admin text message that offers an option input, built from an id, a required flag, a title, a
 * placeholder, the options and an input type, and that tracks the selected index. Copies get their
 * own OptionInput and the same selectedIndex. updateFrom instead adopts the other message's
 * OptionInput instance and its index.
 */
package app.conversation.message;

import com.helpshift.conversation.activeconversation.message.MessageType;
import com.helpshift.conversation.activeconversation.message.input.OptionInput;

import java.util.List;

public class AdminOptionInputMessage extends AdminTextMessage {

    public AdminOptionInputMessage(String serverId, String id, String author, long createdAt, String body
            , String optionId, boolean required
            , String title, String placeholder, List<OptionInput.Option> options, OptionInput.Type optionInputType) {
        super(serverId, id, author, createdAt, body, MessageType.ADMIN_TEXT_WITH_OPTION_INPUT);

        optionInput = new OptionInput(optionId, required, title, placeholder, options, optionInputType);
    }

    public OptionInput optionInput;
    /**
     * Starts at 0, because no constructor argument sets it.
     */
    public int selectedIndex;

    public AdminOptionInputMessage(AdminOptionInputMessage adminOptionInputMessage) {
        super(adminOptionInputMessage);
        // Builds a separate OptionInput from the source's input rather than sharing its reference.
        this.optionInput = new OptionInput(adminOptionInputMessage.optionInput);
        this.selectedIndex = adminOptionInputMessage.selectedIndex;
    }

    @Override
    public AdminTextMessage duplicate() {
        return new AdminOptionInputMessage(this);
    }

    @Override
    public AdminOptionInputMessage copy() {
        return new AdminOptionInputMessage(this);
    }

    @Override
    public ChatMessage copyMessage() {
        // Delegates to copy, which already returns this type.
        return copy();
    }

    @Override
    public void updateFrom(ChatMessage identifiable) {
        super.updateFrom(identifiable);

        if (identifiable instanceof AdminOptionInputMessage) {
            AdminOptionInputMessage message = (AdminOptionInputMessage) identifiable;
            // After this line both messages reference the same OptionInput object.
            this.optionInput = message.optionInput;
            this.selectedIndex = message.selectedIndex;
        }
    }
}
