package app.conversation.sync;

import app.retry.task.BaseTask;
import app.retry.task.OnceTask;
import app.conversation.issue.Issue;

public class CleanupTask extends BaseTask {

    public final OnceTask task;
    public final ConversationSyncer registry;
    public final Issue issue;

    public CleanupTask(ConversationSyncer registry, OnceTask task, Issue issue) {
        this.registry = registry;
        this.task = task;
        this.issue = issue;
    }

    @Override
    public void run() {
        // Runs the task under the shared sync lock so syncs never overlap.
        try {
            synchronized (ConversationSyncer.syncLock) {
                task.run();
            }
        } finally {
            registry.activeSyncs.remove(issue.conversationId);
        }
    }
}
