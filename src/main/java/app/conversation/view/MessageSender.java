package app.conversation.view;

import com.helpshift.common.exception.RootAPIException;
import com.helpshift.conversation.activeconversation.message.MessageType;
import com.helpshift.conversation.activeconversation.message.input.OptionInput;
import com.helpshift.conversation.activeconversation.message.UserAttachmentMessageDM;
import com.helpshift.conversation.activeconversation.message.UserMessageState;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.conversation.issue.Issue;
import app.conversation.message.AdminTextInputMessage;
import app.conversation.message.OptionInputMessage;
import app.conversation.message.ChatMessage;
import app.conversation.message.TextResponseMessage;
import app.conversation.message.UserTextMessage;
import app.retry.review.ReviewUtils;
import app.retry.task.SdkContext;
import app.session.HelpshiftUtils;
import app.user.model.UserProfile2;
import f.i.w.g.request.MultipartUploadRequest;
import sdk.core.common.platform.AppConfig;
import sdk.core.common.platform.http.HttpResponse;
import sdk.core.common.platform.http.RequestData;

/** Sends the user's messages of a conversation to the conversation's message route, as its user. */
public class MessageSender {
    public final SdkContext sdkContext;
    public final AppConfig appConfig;
    public final UserProfile2 user;

    public MessageSender(SdkContext sdkContext, AppConfig appConfig, UserProfile2 user) {
        this.sdkContext = sdkContext;
        this.appConfig = appConfig;
        this.user = user;
    }

    /**
     * Whether the conversation is filed on the server (as an issue or a pre-issue); one that is not
     * must be filed before its messages can go to its route.
     */
    public boolean isPreissue(Issue issue) {
        return !HelpshiftUtils.isBlank(issue.serverId);
    }

    /** Posts the message to the conversation's message route; the message stores the answer. */
    public void sendTextMessage(Issue issue, UserTextMessage message) {
        message.setContext(sdkContext, appConfig);
        message.sendMessage(user, issue);
    }

    /**
     * Answers an agent's text-input prompt with the text (its skip text when skipped): the answer,
     * referring to the prompt, joins the conversation, is stored and goes to the message route.
     */
    public void sendTextInput(Issue issue, String text, AdminTextInputMessage request, boolean skipped) {
        Map<String, String> params = new HashMap<>();
        params.put("skipped", String.valueOf(skipped));
        sendAnswer(issue, text, MessageType.USER_RESP_FOR_TEXT_INPUT, request.serverId, params);
    }

    /** Answers an agent's options with the one chosen (the skip text when skipped), as sendTextInput answers a prompt. */
    public void sendOptionInput(Issue issue, OptionInputMessage request, OptionInput.Option option, boolean skipped) {
        Map<String, String> params = new HashMap<>();
        params.put("skipped", String.valueOf(skipped));
        if (option != null) {
            params.put("option_data", option.jsonData);
        }
        sendAnswer(issue, skipped ? request.optionInput.skipText : option.title, MessageType.USER_RESP_FOR_OPTION_INPUT,
                request.serverId, params);
    }

    private void sendAnswer(Issue issue, String text, final MessageType type, final String refersId, final Map<String, String> params) {
        UserTextMessage answer = new UserTextMessage(null, null, ReviewUtils.getTimestampPair(appConfig).second, text, type) {
            @Override
            public String getMessageType() {
                return type.value;
            }

            @Override
            public String getRefersId() {
                return refersId;
            }

            @Override
            public Map<String, String> newParams() {
                return params;
            }
        };
        answer.setContext(sdkContext, appConfig);
        answer.conversationId = issue.conversationId;
        issue.messages.add(answer);
        appConfig.getConversationStore().saveMessage(answer);
        answer.sendMessage(user, issue);
    }

    /**
     * Sends the user's screenshot (the message's file) to the conversation's message route; a new message
     * (addToConversation) first joins the conversation and is stored. The message is then SENT with the server's
     * id, or left to be retried when the send failed.
     */
    public void sendTextResponse(Issue issue, TextResponseMessage message, boolean addToConversation) {
        message.setContext(sdkContext, appConfig);
        if (addToConversation) {
            message.conversationId = issue.conversationId;
            issue.messages.add(message);
        }
        message.state = UserMessageState.SENDING;
        appConfig.getConversationStore().saveMessage(message);
        message.notifyUpdated();
        UserMessageState state = UserMessageState.UNSENT_RETRYABLE;
        try {
            message.serverId = upload(issue, message, message.filePath, message.refersId);
            state = UserMessageState.SENT;
        } finally {
            message.state = state;
            appConfig.getConversationStore().saveMessage(message);
            message.notifyUpdated();
        }
    }

    /** Sends the user's file (the message's local copy) to the conversation's message route, as sendTextResponse. */
    public void sendAttachment(Issue issue, UserAttachmentMessageDM message) {
        message.setContext(sdkContext, appConfig);
        message.r(UserAttachmentMessageDM.UserGenericAttachmentState.SENDING);
        UserAttachmentMessageDM.UserGenericAttachmentState state = UserAttachmentMessageDM.UserGenericAttachmentState.UNSENT_RETRYABLE;
        try {
            message.serverId = upload(issue, message, message.y, "");
            state = UserAttachmentMessageDM.UserGenericAttachmentState.SENT;
        } finally {
            appConfig.getConversationStore().saveMessage(message);
            message.r(state);
        }
    }

    /**
     * Uploads the file with the message's body and type as the user, referring to the message it answers (refers);
     * the server's id of the message.
     */
    private String upload(Issue issue, ChatMessage message, String filePath, String refers) {
        Map<String, String> params = new HashMap<>(HelpshiftUtils.getUserIdentityParams(user));
        params.put("body", message.body);
        params.put("type", message.messageType.value);
        params.put("refers", refers);
        params.put("filePath", filePath);
        String route = issue.isPreissue() ? message.buildPreissueUrl(issue) : message.buildUrl(issue);
        HttpResponse response = new MultipartUploadRequest(route, sdkContext, appConfig).execute(new RequestData(params));
        try {
            return new JSONObject(response.body).getString("id");
        } catch (JSONException e) {
            throw RootAPIException.b(e);
        }
    }
}
