/*
 * Reads the presenter's current form attachment and, when it is non-null with a non-blank label,
 * posts a second task on the executor that hands it to the screen if the weak reference still
 * holds one.
 */
package app.conversation.queue;

import app.session.HelpshiftUtils;
import app.conversation.data.Attachment;
import app.retry.task.BaseTask;

public class NotifyMessageTask extends BaseTask {
    public final ConversationPresenter presenter;

    public NotifyMessageTask(ConversationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // Captured once into a final local, so the inner task hands over this value even if the
        // form's attachment changes before that task runs.
        final Attachment attachment = presenter.contactForm.attachment;
        // Send the attachment back to UI.
        if (attachment != null && !HelpshiftUtils.isBlank(attachment.label)) {
            presenter.dispatcher.execute(new BaseTask() {
                @Override
                public void run() {
                    ConversationScreen screen = presenter.listener.get();
                    if (screen != null) {
                        screen.applyMessage(attachment);
                    }
                }
            });
        }
    }
}
