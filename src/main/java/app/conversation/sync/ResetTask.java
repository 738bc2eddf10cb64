/*
 * When run, resets the given ConversationSync; run is synchronized on the task object itself.
 */
package app.conversation.sync;

import app.retry.task.BaseTask;

public class ResetTask extends BaseTask {

    public final ConversationSync syncer;

    public ResetTask(ConversationSync syncer) {
        this.syncer = syncer;
    }

    @Override
    public synchronized void run()  {
        syncer.reset();
    }
}
