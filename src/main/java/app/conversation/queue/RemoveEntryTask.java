/*
 * Asks the controller's service to remove a single issue entry; a null entry is skipped, so the
 * task can be queued without a prior null check.
 */
package app.conversation.queue;

import app.conversation.issue.Issue;
import app.retry.task.BaseTask;

public class RemoveEntryTask extends BaseTask {
    public final ConversationController conversation;
    public final Issue entry;

    public RemoveEntryTask(ConversationController conversation, Issue entry) {
        this.conversation = conversation;
        this.entry = entry;
    }

    @Override
    public void run() {
        if (entry != null) {
            conversation.service.removeEntry(entry);
        }
    }
}
