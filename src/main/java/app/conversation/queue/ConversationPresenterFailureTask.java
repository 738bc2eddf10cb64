package app.conversation.queue;

import app.retry.task.BaseTask;

/**
 * Shows the presenter's screen why creating the conversation failed; nothing when the screen is gone.
 */
public class ConversationPresenterFailureTask extends BaseTask {
    public final ConversationPresenter presenter;
    public final Exception failure;

    public ConversationPresenterFailureTask(ConversationPresenter presenter, Exception failure) {
        this.presenter = presenter;
        this.failure = failure;
    }

    @Override
    public void run() {
        ConversationScreen screen = presenter.listener.get();
        if (screen != null) {
            screen.showError(failure);
        }
    }
}
