package app.support.core.conversation;

import app.conversation.issue.Issue;
import app.conversation.message.AcceptedAppReviewMessage;
import app.conversation.message.AppReviewRequestMessage;
import app.retry.task.BaseTask;

/**
 * The user accepted an agent's review request: the acceptance joins the conversation and is sent to
 * its message route.
 */
public class AcceptAppReviewTask extends BaseTask {
    public final ConversationWorker worker;
    public final AcceptedAppReviewMessage message;
    public final Issue issue;
    public final AppReviewRequestMessage request;

    public AcceptAppReviewTask(ConversationWorker worker, AcceptedAppReviewMessage message, Issue issue, AppReviewRequestMessage request) {
        this.worker = worker;
        this.message = message;
        this.issue = issue;
        this.request = request;
    }

    @Override
    public void run() {
        issue.messages.add(message);
        message.send(worker.user, issue);
    }
}
