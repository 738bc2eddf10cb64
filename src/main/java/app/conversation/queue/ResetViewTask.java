/*
 * Task that clears and disables a ConversationQueue, then posts a ShowLoadingTask through the
 * controller's dispatcher instead of running it inline. It requires owner.conversation to be a
 * ConversationController.
 */
package app.conversation.queue;

import app.retry.task.BaseTask;

public class ResetViewTask extends BaseTask {
    public final ConversationQueue owner;

    public ResetViewTask(
            ConversationQueue owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.clear();
        owner.setEnabled(false);
        ConversationController controller = (ConversationController) owner.conversation;
        controller.dispatcher.dispatch(new ShowLoadingTask(controller));
    }
}
