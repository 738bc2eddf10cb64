/*
 * Stores the count fixed at construction into the presenter's session when the task runs.
 */
package app.conversation.queue;

import app.retry.task.BaseTask;

public class SetCountTask extends BaseTask {
    public final ConversationPresenter presenter;
    public final int count;
    public SetCountTask(ConversationPresenter presenter, int count) {
        this.presenter = presenter;
        this.count = count;
    }

    @Override
    public void run() {
        presenter.session.count = count;
    }
}
