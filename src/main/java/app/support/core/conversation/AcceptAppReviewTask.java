package app.support.core.conversation;

import com.helpshift.common.exception.RootAPIException;

import app.conversation.issue.Issue;
import app.conversation.message.AcceptedAppReviewMessage;
import app.conversation.message.AppReviewRequestMessage;
import app.retry.task.BaseTask;

/**
 * The user accepted an agent's review request: the acceptance (stored, not a row of the list: no renderer shows it)
 * is sent to the conversation's message route; the request is then done, or pending again when the send failed.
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
        try {
            message.send(worker.user, issue);
        } catch (RootAPIException e) {
            request.setPending(true);
            throw e;
        }
        request.dismiss(worker.domain);
    }
}
