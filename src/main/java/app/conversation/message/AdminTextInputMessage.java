/*
 * An admin text message that asks the user for text through an IdentifiedMessage. That input is
 * built from the input id, clear flag, placeholder, value, input type and maximum length, and the
 * message also holds a required flag. setContext stores the SDK context and app config, and also
 * hands the SDK context to the text input as its listener. Copies build a fresh IdentifiedMessage,
 * whereas updateFrom adopts the other message's instance.
 */
package app.conversation.message;

import com.helpshift.conversation.activeconversation.message.MessageType;

import sdk.core.common.platform.AppConfig;
import app.retry.task.SdkContext;
import app.conversation.message.identified.IdentifiedMessage;

public class AdminTextInputMessage extends AdminTextMessage {

    public AdminTextInputMessage(String serverId, String id, String author, long createdAt, String body,
                                 String inputId, String inputType, boolean clear, String placeholder, String value, int maxLength, boolean required) {
        super(serverId, id, author, createdAt, body, MessageType.ADMIN_TEXT_WITH_TEXT_INPUT);

        this.textInput = new IdentifiedMessage(inputId, clear, placeholder, value, inputType, maxLength);
        this.required = required;
    }

    public IdentifiedMessage textInput;
    /**
     * This field is final, so updateFrom never changes it; it is set only during construction.
     */
    public final boolean required;

    public AdminTextInputMessage(AdminTextInputMessage adminTextInputMessage) {
        super(adminTextInputMessage);
        this.required = adminTextInputMessage.required;
        this.textInput = new IdentifiedMessage(adminTextInputMessage.textInput);
    }

    @Override
    public Object copy() {
        return new AdminTextInputMessage(this);
    }

    @Override
    public void setContext(SdkContext sdkContext, AppConfig appConfig) {
        this.sdkContext = sdkContext;
        this.appConfig = appConfig;
        // textInput must be non-null at this point; both constructors set it before setContext can
        // run.
        textInput.listener = sdkContext;
    }

    @Override
    public ChatMessage copyMessage() {
        return new AdminTextInputMessage(this);
    }

    @Override
    public void updateFrom(ChatMessage identifiable) {
        super.updateFrom(identifiable);

        if (identifiable instanceof AdminTextInputMessage) {
            AdminTextInputMessage message = (AdminTextInputMessage) identifiable;
            this.textInput = message.textInput;
        }
    }

    @Override
    public AdminTextMessage duplicate() {
        return new AdminTextInputMessage(this);
    }
}
