/*
 * Passes the new text to the description state and saves the draft with tag 1, but only when the
 * text differs from d(); equal text writes nothing.
 */
package app.conversation.queue;

import app.retry.task.BaseTask;

public class UpdateDescriptionTask extends BaseTask {
    public final ConversationPresenter presenter;
    public final String text;

    public UpdateDescriptionTask(ConversationPresenter presenter, String text) {
        this.presenter = presenter;
        this.text = text;
    }

    @Override
    public void run() {
        if (!presenter.descriptionState.d().equals(text)) {
            presenter.descriptionState.e(text);
            // Saves what d() returns after the update, not the raw argument.
            presenter.formState.session.saveDescriptionDraft(presenter.descriptionState.d(), 1);
        }
    }
}
