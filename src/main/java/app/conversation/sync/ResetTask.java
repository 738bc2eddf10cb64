package app.conversation.sync;

import app.retry.task.BaseTask;

public class ResetTask extends BaseTask {

    public final ConversationSyncer syncer;

    public ResetTask(ConversationSyncer syncer) {
        this.syncer = syncer;
    }

    @Override
    public synchronized void run()  {
        syncer.reset();
    }
}
