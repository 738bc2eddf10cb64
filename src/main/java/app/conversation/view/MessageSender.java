package app.conversation.view;

import com.helpshift.conversation.activeconversation.message.MessageType;
import com.helpshift.conversation.activeconversation.message.input.OptionInput;

import java.util.HashMap;
import java.util.Map;

import app.conversation.issue.Issue;
import app.conversation.message.AdminTextInputMessage;
import app.conversation.message.OptionInputMessage;
import app.conversation.message.UserTextMessage;
import app.retry.review.ReviewUtils;
import app.retry.task.SdkContext;
import app.session.HelpshiftUtils;
import app.user.model.UserProfile2;
import sdk.core.common.platform.AppConfig;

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
}
