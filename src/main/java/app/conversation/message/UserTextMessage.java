/*
 * A user text message that sends itself to the server and tracks its delivery state, notifying
 * observers when that state changes. sendMessage picks the pre-issue or issue URL and builds
 * params from newParams, user identity, body, getMessageType and getRefersId. It then parses the
 * reply with fromResponse, merges it in, saves the message and records a MESSAGE_ADDED analytics
 * event. A failure marks the message retryable, except when it already has a server id or the
 * error is an archived conversation or a failed user precondition. updateSendState lets callers
 * settle the state from outside a send.
 */
package app.conversation.message;

import com.helpshift.analytics.AnalyticsEventType;
import com.helpshift.common.exception.NetworkException;
import com.helpshift.common.exception.RootAPIException;
import com.helpshift.conversation.activeconversation.message.MessageType;
import com.helpshift.conversation.activeconversation.message.UserMessageState;

import app.session.HelpshiftUtils;
import app.sdk.common.platform.MessageParser;
import sdk.core.common.platform.http.RequestData;
import sdk.core.common.platform.http.HttpResponse;
import f.i.w.g.request.HttpRequest;
import app.conversation.view.ConversationView;
import app.conversation.issue.Issue;
import app.user.model.UserProfile2;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

public class UserTextMessage extends ChatMessage {
    /**
     * Starts null, which the guard in sendMessage lets through as sendable.
     */
    public UserMessageState state;

    public UserTextMessage(String id, String author, long createdAt, String body) {
        super(id, author, createdAt, body, false, MessageType.USER_TEXT);
    }

    public UserTextMessage(UserTextMessage userTextMessage) {
        super(userTextMessage);
        this.state = userTextMessage.state;
    }

    @Override
    public Object copy() {
        return duplicate();
    }

    @Override
    public boolean isInputEnabled() {
        return true;
    }

    public UserTextMessage(String id, String author, long createdAt, String body, MessageType type) {
        super(id, author, createdAt, body, false, type);
    }


    /**
     * This method and the next three are what sendMessage reads for the type param, the starting
     * params, the refers param and the parsing of the reply.
     */
    public String getMessageType() {
        return "txt";
    }

    public Map<String, String> newParams() throws ParseException {
        return new HashMap<>();
    }

    public String getRefersId() {
        return "";
    }

    public UserTextMessage fromResponse(HttpResponse response) {
        return new MessageParser().parseUserTextMessage(response.body);
    }

    @Override
    public ChatMessage copyMessage() {
        return duplicate();
    }

    public UserTextMessage duplicate() {
        return new UserTextMessage(this);
    }

    public void sendMessage(UserProfile2 userProfile, ConversationView conversation) {
        // Do not send again while sending, once sent, or when it cannot be retried.
        if (state == UserMessageState.SENDING
                || state == UserMessageState.SENT
                || state == UserMessageState.UNSENT_NOT_RETRYABLE) {
            return;
        }

        // The state is set before the request, so a second call during the send returns at the
        // guard. Observers are notified because the state changed.
        setState(UserMessageState.SENDING);

        Issue issue = (Issue) conversation;

        // A pre-issue conversation posts to the pre-issue URL; any other issue posts to the issue
        // URL.
        String url = issue.isPreissue() ? buildPreissueUrl(issue) : buildUrl(issue);
        ChatMessage message;
        try {
            // Params specific to the message type.
            Map<String, String> params = newParams();

            params.putAll(HelpshiftUtils.getUserIdentityParams(userProfile));
            params.put("body", body);
            params.put("type", getMessageType());
            params.put("refers", getRefersId());

            RequestData request = new RequestData(params);
            HttpRequest requestHandler = createRequest(url);
            HttpResponse response = requestHandler.execute(request);
            message = fromResponse(response);

            // The state is assigned directly rather than through setState, so observers hear of
            // the send only once, after the merged fields, server id and message type are in
            // place.
            state = UserMessageState.SENT;
            updateFrom(message);

            this.serverId = message.serverId;

            appConfig.getConversationStore().saveMessage(this);

            this.messageType = message.messageType;
            setChanged();
            notifyObservers();

            HashMap<String, Object> data = new HashMap<>();
            // The id and acid keys are added only when the issue values are not null or
            // whitespace.
            if (HelpshiftUtils.isNotWhiteSpaceOrNull(issue.serverId)) {
                data.put("id", issue.serverId);
            }
            data.put("type", "txt");
            if (HelpshiftUtils.isNotWhiteSpaceOrNull(issue.anonymousId)) {
                data.put("acid", issue.anonymousId);
            }
            sdkContext.analyticsManager.addEventWithData(AnalyticsEventType.MESSAGE_ADDED, data);
        } catch (RootAPIException e) {
            if (e.exceptionType == NetworkException.INVALID_AUTH_TOKEN
                    || e.exceptionType == NetworkException.AUTH_TOKEN_NOT_PROVIDED
                    ) {
                markRetryable();
                sdkContext.authFailureNotifier.notifyAuthFailure(userProfile, e.exceptionType);
            } else if (e.exceptionType != NetworkException.CONVERSATION_ARCHIVED &&
                    e.exceptionType != NetworkException.USER_PRE_CONDITION_FAILED) {
                markRetryable();
            }
            // After the state handling, every RootAPIException is passed through
            // RootAPIException.b and thrown.
            throw RootAPIException.b(e);
        } catch (ParseException e) {
            // A ParseException from newParams is also marked retryable and then rethrown the same
            // way.
            markRetryable();
            throw RootAPIException.b(e);
        }
    }

    public void setState(UserMessageState newState) {
        UserMessageState oldState = this.state;
        this.state = newState;
        // Observers hear only real changes; for example, going from SENDING to SENDING fires
        // nothing.
        if (oldState != newState) {
            setChanged();
            notifyObservers();
        }
    }

    public final void markRetryable() {
        // Only modify state if message not already sent.
        if (HelpshiftUtils.isBlank(serverId)) {
            setState(UserMessageState.UNSENT_RETRYABLE);
        }
    }

    /**
     * With no server id, a message that is mid-send is left alone; otherwise the flag decides
     * between retryable and not retryable. With a server id the state is always SENT. For example,
     * a message with a blank id in UNSENT_RETRYABLE that is given false becomes
     * UNSENT_NOT_RETRYABLE, and sendMessage then returns at once for it.
     */
    public void updateSendState(boolean isRetryable) {
        if (HelpshiftUtils.isBlank(serverId)) {
            if (state == UserMessageState.SENDING) {
                return;
            }
            if (isRetryable) {
                setState(UserMessageState.UNSENT_RETRYABLE);
            } else {
                setState(UserMessageState.UNSENT_NOT_RETRYABLE);
            }
        } else {
            setState(UserMessageState.SENT);
        }
    }
}
