/*
 * Writes the given flag into the presenter's session paused field when the task runs, not when it
 * is created.
 */
package app.conversation.queue;

import app.retry.task.BaseTask;

public class SetBusyTask extends BaseTask {
    public final ConversationPresenter presenter;
    public final boolean busy;
    public SetBusyTask(ConversationPresenter presenter, boolean busy) {
        this.presenter = presenter;
        this.busy = busy;
    }

    @Override
    public void run() {
        presenter.session.paused = busy;
    }
}
