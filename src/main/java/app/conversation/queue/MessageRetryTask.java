/*
 * Retries a chat message against the controller's current issue. If the message is user text and
 * the sender reports that the issue is not a preissue, the message is marked as sending and its
 * body starts preissue creation. Otherwise, and only while the controller is enabled, the message
 * is resent through the sender method for its type.
 */
package app.conversation.queue;

import com.helpshift.conversation.activeconversation.message.UserAttachmentMessageDM;
import com.helpshift.conversation.activeconversation.message.UserMessageState;

import app.session.HelpshiftUtils;
import app.retry.task.BaseTask;
import app.conversation.issue.Issue;
import app.conversation.message.ChatMessage;
import app.conversation.message.TextResponseMessage;
import app.conversation.message.UserTextMessage;
import app.conversation.view.MessageSender;

public class MessageRetryTask extends BaseTask {

    public final ConversationController controller;
    public final ChatMessage message;

    public MessageRetryTask(final ConversationController controller, final ChatMessage message) {
        this.controller = controller;
        this.message = message;
    }

    @Override
    public void run() {
        Issue issue = controller.issueQueue.current();
        // User text takes this branch whether or not the controller is enabled.
        if (message instanceof UserTextMessage && !controller.sender.isPreissue(issue)) {
            HelpshiftUtils.logVerbose("Helpshift_ConvsatnlVM", "User retrying message to file preissue.", null, null);
            ((UserTextMessage) message).setState(UserMessageState.SENDING);
            String body = message.body;
            HelpshiftUtils.logVerbose("Helpshift_ConvsatnlVM", "Trigger preissue creation via User retry", null, null);
            controller.createPreissue(controller.issueQueue.current(), body);
        } else if (controller.enabled) {
            // resend through the sender method matching the message type
            MessageSender sender = controller.sender;
            if (message instanceof UserTextMessage) {
                sender.sendTextMessage(issue, (UserTextMessage) message);
            } else if (message instanceof TextResponseMessage) {
                sender.sendTextResponse(issue, (TextResponseMessage) message, false);
            } else if (message instanceof UserAttachmentMessageDM) {
                // A message of any other type is not sent, but the sending flag is still reapplied
                // below.
                sender.sendAttachment(issue, (UserAttachmentMessageDM) message);
            }

            // This passes the controller's current sending value back into setSending, so the same
            // state is applied again.
            controller.setSending(controller.sending);
        }
    }

}
