/*
 * Click handler for the skip action. It prepares the controller for sending. When the last message
 * is an admin text-input prompt, it also calls prepareSkip, refreshes the view and queues a
 * SendMessageTask for that message on the dispatcher's executor. The skip bubble is hidden
 * afterwards in every case.
 */
package app.support.conversation;

import android.view.View;

import app.conversation.message.AdminTextInputMessage;
import app.conversation.message.ChatMessage;
import app.conversation.queue.ConversationController;
import app.conversation.queue.SendMessageTask;
import app.retry.task.SdkContext;

import com.helpshift.support.conversations.ConversationalFragment;

public class ConversationActionClickListener implements View.OnClickListener {

    public final ReplyBoxController host;

    public ConversationActionClickListener(ReplyBoxController host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        ConversationController conversationController = ((ConversationalFragment) host.fragmentHost).r;
        conversationController.prepareSend();
        ChatMessage lastMessage = conversationController.lastMessage;
        // Any other last message, including null, skips the send steps, since instanceof is false
        // for null.
        if (lastMessage instanceof AdminTextInputMessage) {
            conversationController.prepareSkip();
            conversationController.refreshView();
            SdkContext sdkContext = conversationController.dispatcher;
            SendMessageTask task = new SendMessageTask(conversationController, lastMessage);
            sdkContext.executor.submit(task).execute();
        }
        ((ReplyBoxController) conversationController.conversationView).hideSkipBubble();
    }

}
