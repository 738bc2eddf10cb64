/*
 * Sends the skip text of an admin text-input message to the current issue. On a RootAPIException
 * the controller handles the error and the exception is rethrown, so the sending flag stays as it
 * is. On success the flag is inverted.
 */
package app.conversation.queue;

import com.helpshift.common.exception.RootAPIException;

import app.retry.task.BaseTask;
import app.conversation.message.AdminTextInputMessage;
import app.conversation.message.ChatMessage;

public class SendMessageTask extends BaseTask {
    
    public final ConversationController controller;
    public final ChatMessage message;
    
    public SendMessageTask(final ConversationController controller,
                    final ChatMessage message) {
        this.controller = controller;
        this.message = message;
    }

    @Override
    public void run() {
        AdminTextInputMessage inputMessage = (AdminTextInputMessage)message;
        try {
            controller.sender.sendTextInput(controller.issueQueue.current(), inputMessage.textInput.skipText, inputMessage, true);
        } catch (RootAPIException e) {
            ConversationController.handleError(controller, e);
            throw e;
        }
        controller.setSending(!controller.sending);
    }
    
}
