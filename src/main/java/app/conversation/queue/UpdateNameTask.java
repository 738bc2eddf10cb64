/*
 * Passes the new text to the name state only when it differs from d(); as with the email, no draft
 * is saved here.
 */
package app.conversation.queue;

import app.retry.task.BaseTask;

public class UpdateNameTask extends BaseTask {
    public final ConversationPresenter presenter;
    public final String text;
    public UpdateNameTask(ConversationPresenter presenter, String text) {
        this.presenter = presenter;
        this.text = text;
    }

    @Override
    public void run() {
        if (!presenter.nameState.d().equals(text)) {
            presenter.nameState.e(text);
        }
    }
}
