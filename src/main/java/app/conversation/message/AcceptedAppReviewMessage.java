/*
 * Records a user's accepted app review as a message that carries the id of the message it refers
 * to, and lets that message be copied, refreshed from another instance and sent to the server.
 * send posts the user identity params plus body, type and refers for an issue that already has a
 * server id. It then parses the reply, folds the parsed fields into this object and saves it to
 * the conversation store. On auth token errors it notifies the auth failure notifier before
 * rethrowing.
 */
package app.conversation.message;

import com.helpshift.common.exception.NetworkException;
import com.helpshift.common.exception.RootAPIException;
import com.helpshift.conversation.activeconversation.message.MessageType;

import app.session.HelpshiftUtils;
import app.sdk.common.platform.MessageParser;
import sdk.core.common.platform.http.HttpResponse;
import app.conversation.view.ConversationView;
import app.conversation.issue.Issue;
import app.user.model.UserProfile2;

import java.util.HashMap;

public class AcceptedAppReviewMessage extends BaseUserMessage {
    /**
     * Id of the message this acceptance refers to. It is sent as the refers param and is
     * overwritten from the server reply after a successful send.
     */
    public String referredMessageId;

    public AcceptedAppReviewMessage(
            String localId,
            String authorName,
            long createdAt,
            String body,
            String referredMessageId,
            int createdAtYear
    ) {
        super(localId, authorName, createdAt, body, false, MessageType.ACCEPTED_APP_REVIEW, createdAtYear);
        this.referredMessageId = referredMessageId;
    }

    /**
     * Copy constructor used by copy and copyMessage, so each of them returns a separate
     * AcceptedAppReviewMessage with the same referredMessageId.
     */
    public AcceptedAppReviewMessage(AcceptedAppReviewMessage acceptedAppReviewMessage) {
        super(acceptedAppReviewMessage);
        referredMessageId = acceptedAppReviewMessage.referredMessageId;
    }

    @Override
    public Object copy() {
        return new AcceptedAppReviewMessage(this);
    }

    @Override
    public boolean isInputEnabled() {
        // Input stays disabled while this message is shown.
        return false;
    }

    @Override
    public ChatMessage copyMessage() {
        return new AcceptedAppReviewMessage(this);
    }

    @Override
    public void updateFrom(ChatMessage item) {
        super.updateFrom(item);
        // The base fields are always merged, but referredMessageId is taken only from the same
        // type, so other message kinds leave it unchanged.
        if (item instanceof AcceptedAppReviewMessage) {
            AcceptedAppReviewMessage message = (AcceptedAppReviewMessage) item;
            referredMessageId = message.referredMessageId;
        }
    }

    @Override
    public void send(UserProfile2 userProfile, ConversationView conversation) {
        // Only an issue that already has a server id can receive this message. The cast also means
        // that conversation must be an Issue.
        if (HelpshiftUtils.isBlank(((Issue) conversation).serverId)) {
            throw new UnsupportedOperationException("AcceptedAppReviewMessageDM send called with conversation in pre issue mode.");
        }

        HashMap<String, String> params = HelpshiftUtils.getUserIdentityParams(userProfile);
        params.put("body", body);
        params.put("type", "ar");
        params.put("refers", referredMessageId);

        HttpResponse response;
        try {
            response = sendRequest(buildUrl((Issue) conversation), params);
            AcceptedAppReviewMessage message = new MessageParser().parseAcceptedAppReviewMessage(response.body);
            // This calls the base updateFrom directly, not this class's override, and then copies
            // referredMessageId and serverId by hand. Saving after that stores the server-assigned
            // id.
            super.updateFrom(message);

            this.referredMessageId = message.referredMessageId;
            this.serverId = message.serverId;

            appConfig.getConversationStore().saveMessage(this);

        } catch (RootAPIException e) {
            if (e.exceptionType == NetworkException.INVALID_AUTH_TOKEN ||
                    e.exceptionType == NetworkException.AUTH_TOKEN_NOT_PROVIDED) {
                sdkContext.authFailureNotifier.notifyAuthFailure(userProfile, e.exceptionType);
            }
            // Every RootAPIException is rethrown after the optional auth notification, so the
            // caller sees the failure and nothing is saved.
            throw e;
        }
    }
}
