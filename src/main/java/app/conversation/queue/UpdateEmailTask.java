/*
 * Passes the new text to the email state only when it differs from d(); unlike the description,
 * nothing is saved to the store.
 */
package app.conversation.queue;

import app.retry.task.BaseTask;

public class UpdateEmailTask extends BaseTask {
    public final ConversationPresenter presenter;
    public final String text;
    public UpdateEmailTask(ConversationPresenter presenter, String text) {
        this.presenter = presenter;
        this.text = text;
    }

    @Override
    public void run() {
        if (!presenter.emailState.d().equals(text)) {
            presenter.emailState.e(text);
        }
    }
}
