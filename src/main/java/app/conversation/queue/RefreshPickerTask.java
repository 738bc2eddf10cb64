/*
 * Hides the network footer on the conversation view, cast to ReplyBoxController; while the
 * controller has no view, it does nothing.
 */
package app.conversation.queue;

import app.conversation.view.ConversationView;
import app.retry.task.BaseTask;
import app.support.conversation.ReplyBoxController;

public class RefreshPickerTask extends BaseTask {
    public final ConversationController conversation;

    public RefreshPickerTask(ConversationController conversation) {
        this.conversation = conversation;
    }

    @Override
    public void run() {
        ConversationView listView = conversation.conversationView;
        if (listView != null) {
            ((ReplyBoxController) listView).hideNetworkFooter();
        }
    }
}
