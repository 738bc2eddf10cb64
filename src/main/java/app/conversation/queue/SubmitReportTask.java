/*
 * Sends the text as a report for the current issue in reply to the given admin text-input message,
 * passing false as the last argument.
 */
package app.conversation.queue;

import app.conversation.message.AdminTextInputMessage;
import app.retry.task.BaseTask;
import com.helpshift.common.exception.RootAPIException;

public class SubmitReportTask extends BaseTask {
    public final ConversationController conversation;
    public final String text;
    public final AdminTextInputMessage request;

    public SubmitReportTask(ConversationController conversation,
                            String text,
                            AdminTextInputMessage request) {
        this.conversation = conversation;
        this.text = text;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            conversation.service.sendReport(conversation.issueQueue.current(), text, request, false);
        } catch (RootAPIException e) {
            // On RootAPIException the controller handles the error first and the exception is
            // rethrown, so the sending toggle below is skipped.
            ConversationController.handleError(conversation, e);
            throw e;
        }
        // On success the controller's sending state is flipped to its opposite rather than set to
        // a fixed value.
        conversation.setSending(!conversation.sending);
    }
}
