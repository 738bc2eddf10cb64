/*
 * Builds a user text message from the given text and the current time, then tags it with the
 * current issue's conversation id and the service's default send state. It then adds the message
 * to the service's message sink, attaches it to the issue and notifies about it, in that order.
 */
package app.conversation.queue;

import app.conversation.issue.Issue;
import app.conversation.message.UserTextMessage;
import app.conversation.view.ConversationService;
import app.retry.task.BaseTask;
import app.retry.review.ReviewUtils;
import app.version.ValuePair;

public class StartNewConversationTask extends BaseTask {
    public final ConversationController conversation;
    public final String name;

    public StartNewConversationTask(ConversationController conversation, String name) {
        this.conversation = conversation;
        this.name = name;
    }

    @Override
    public void run() {
        ConversationService instance = conversation.service;
        // current() must return an issue here: its conversationId is read below without a null
        // check.
        Issue selected = conversation.issueQueue.current();

        String appVersion;
        long versionId;
        // The time now, as text and epoch millis, by the app config's corrected clock.
        ValuePair<String, Long> appMeta = ReviewUtils.getTimestampPair(instance.appConfig);
        appVersion = appMeta.first;
        versionId = appMeta.second;

        // The epoch-millis part of the pair, held in versionId, is passed as the third argument;
        // the first two are null.
        UserTextMessage userMessage = new UserTextMessage(null, null, versionId, name);

        userMessage.conversationId = selected.conversationId;
        // The send state comes from the service's default params for the selected issue.
        userMessage.updateSendState(instance.defaultParams(selected));

        // Adds message.
        instance.messageSink.add(userMessage);

        instance.attachMessage(selected, userMessage);
        instance.notifyMessage(selected, userMessage);
    }
}
