/*
 * Task that switches the reply box from the message list to the unread banner by showing the
 * banner and hiding the message recycler. It does nothing when the searcher has no host, and needs
 * that host to be a ConversationController whose view is a ReplyBoxController.
 */
package app.conversation.queue;

import android.view.View;

import app.retry.task.BaseTask;
import app.support.conversation.ReplyBoxController;

public class ToggleViewsTask extends BaseTask {
    public final OptionSearcher owner;

    public ToggleViewsTask(
            OptionSearcher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.host != null) {
            ConversationController controller = (ConversationController) owner.host;

            ReplyBoxController c = (ReplyBoxController) controller.conversationView;
            if (!c.unreadBanner.isShown()) {
                c.unreadBanner.setVisibility(View.VISIBLE);
            }

            if (c.messageRecycler.isShown()) {
                c.messageRecycler.setVisibility(View.GONE);
            }
        }
    }
}
