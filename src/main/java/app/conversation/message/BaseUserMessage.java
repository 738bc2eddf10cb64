package app.conversation.message;

import com.helpshift.conversation.activeconversation.message.MessageType;

import app.conversation.view.ConversationView;
import app.user.model.UserProfile2;
import sdk.core.common.platform.http.HttpResponse;
import sdk.core.common.platform.http.RequestData;

import java.util.Map;

/**
 * A message the user sends: it posts its form to the conversation's message route.
 */
public abstract class BaseUserMessage extends ChatMessage {

    /** The year of createdAt, kept with the message. */
    public final int createdAtYear;

    public BaseUserMessage(String localId, String authorName, long createdAt, String body, boolean isAdminMessage,
                           MessageType messageType, int createdAtYear) {
        super(localId, authorName, createdAt, body, isAdminMessage, messageType);
        this.createdAtYear = createdAtYear;
    }

    public BaseUserMessage(BaseUserMessage message) {
        super(message);
        this.createdAtYear = message.createdAtYear;
    }

    /** Sends the message in the conversation for the user. */
    public abstract void send(UserProfile2 userProfile, ConversationView conversation);

    /** Posts the parameters to the route through the message's request. */
    public HttpResponse sendRequest(String route, Map<String, String> params) {
        return createRequest(route).execute(new RequestData(params));
    }
}
