/*
 * Sends the given attachment, with refersId, for the controller's current issue through its
 * service; the current issue is read when the task runs, not when it is created.
 */
package app.conversation.queue;

import app.conversation.data.Attachment;
import app.retry.task.BaseTask;

public class SubmitIssueTask extends BaseTask {
    public final ConversationController controller;
    public final Attachment attachment;
    public final String refersId;

    public SubmitIssueTask(ConversationController controller, Attachment attachment, String refersId) {
        this.controller = controller;
        this.attachment = attachment;
        this.refersId = refersId;
    }

    @Override
    public void run() {
        controller.service.sendMessage(controller.issueQueue.current(), attachment, refersId);
    }
}
