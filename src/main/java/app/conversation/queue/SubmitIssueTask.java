package app.conversation.queue;

import app.conversation.data.Attachment;
import app.retry.task.BaseTask;

public class SubmitIssueTask extends BaseTask {
    public final ConversationController session;
    public final Attachment message;
    public final String text;

    public SubmitIssueTask(ConversationController session, Attachment message, String text) {
        this.session = session;
        this.message = message;
        this.text = text;
    }

    @Override
    public void run() {
        // Uses the issue that is current when the task runs, not when it was built.
        session.service.sendMessage(session.issueQueue.current(), message, text);
    }
}
