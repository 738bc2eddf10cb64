/*
 * Sets the controller's busy state to true and then refreshes its view, mirroring HideLoadingTask.
 */
package app.conversation.queue;

import app.retry.task.BaseTask;

public class ShowLoadingTask extends BaseTask {
    public final ConversationController conversation;

    public ShowLoadingTask(ConversationController conversation) {
        this.conversation = conversation;
    }

    @Override
    public void run() {
        conversation.busyState.set(true);
        conversation.refreshView();
    }
}
