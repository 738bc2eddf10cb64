/*
 * Queues each stored conversation of the syncer's user for syncing. Each loaded issue is stamped
 * with that user's id and appended to syncQueue unless syncQueue.contains already reports it.
 * Issue keeps Object equality, so contains matches only the same object.
 */
package app.conversation.sync;

import app.retry.task.BaseTask;
import app.conversation.issue.Issue;

import java.util.List;

public class SyncIssuesTask extends BaseTask {

    public final ConversationSync syncer;

    public SyncIssuesTask(ConversationSync syncer) {
        this.syncer = syncer;
    }

    @Override
    public void run() {
        ConversationSync syncer1 = this.syncer;
        for (Issue issue : (List<Issue>) (List) syncer1.conversationStore.getConversations(syncer1.user.userId).value) {
            issue.userLocalId = syncer.user.userId;
            if (!syncer.syncQueue.contains(issue)) {
                syncer.syncQueue.add(issue);
            }
        }
    }
}
