/*
 * When run, reads the syncer's current sync state and hands it to the callback's onStart, so the
 * state is taken at run time rather than when the task is built.
 */
package app.conversation.sync;

import app.retry.RetryCallback;
import app.retry.task.BaseTask;

public class ReportTask extends BaseTask {

    public final ConversationSync syncer;
    public final RetryCallback reporter;

    public ReportTask(ConversationSync syncer, RetryCallback reporter) {
        this.syncer = syncer;
        this.reporter = reporter;
    }

    @Override
    public void run() {
        reporter.onStart(syncer.getSyncState());
    }
}
