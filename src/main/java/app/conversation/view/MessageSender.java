package app.conversation.view;

import app.conversation.issue.Issue;
import app.conversation.message.UserTextMessage;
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
}
