package app.conversation.view;

import com.helpshift.conversation.activeconversation.message.MessageType;

import java.util.HashMap;
import java.util.Map;

import app.conversation.issue.Issue;
import app.conversation.message.AdminTextInputMessage;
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
    public void sendTextInput(Issue issue, String text, final AdminTextInputMessage request, final boolean skipped) {
        UserTextMessage answer = new UserTextMessage(null, null, ReviewUtils.getTimestampPair(appConfig).second, text,
                MessageType.USER_RESP_FOR_TEXT_INPUT) {
            @Override
            public String getMessageType() {
                return MessageType.USER_RESP_FOR_TEXT_INPUT.value;
            }

            @Override
            public String getRefersId() {
                return request.serverId;
            }

            @Override
            public Map<String, String> newParams() {
                Map<String, String> params = new HashMap<>();
                params.put("skipped", String.valueOf(skipped));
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
