/*
 * Clears the controller's busy state first and then refreshes its view, so the refresh already
 * sees the flag as false.
 */
package app.conversation.queue;

import app.retry.task.BaseTask;

public class HideLoadingTask extends BaseTask {
    public final ConversationController conversation;

    public HideLoadingTask(ConversationController conversation) {
        this.conversation = conversation;
    }

    @Override
    public void run() {
        conversation.busyState.set(false);
        conversation.refreshView();
    }
}
