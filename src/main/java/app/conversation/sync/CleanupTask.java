/*
 * Runs a wrapped OnceTask while holding the shared ConversationSync.syncLock, then removes the
 * issue's conversationId from the registry's activeSyncs. The removal sits in finally, so the
 * entry is cleared whether the task returns or throws, and it happens after the lock is released.
 */
package app.conversation.sync;

import app.retry.task.BaseTask;
import app.retry.task.OnceTask;
import app.conversation.issue.Issue;

public class CleanupTask extends BaseTask {

    public final OnceTask task;
    public final ConversationSync registry;
    public final Issue issue;

    public CleanupTask(ConversationSync registry, OnceTask task, Issue issue) {
        this.registry = registry;
        this.task = task;
        this.issue = issue;
    }

    @Override
    public void run() {
        try {
            synchronized (ConversationSync.syncLock) {
                task.run();
            }
        } finally {
            registry.activeSyncs.remove(issue.conversationId);
        }
    }
}
