package app.conversation.queue;

import android.os.Handler;
import android.os.HandlerThread;

import app.retry.task.BaseTask;
import app.store.FaqIndexer;
import app.store.IndexRunnable;

public class StartIndexingTask extends BaseTask {
    public final ConversationPresenter presenter;
    public final boolean enabled;
    public StartIndexingTask(ConversationPresenter presenter, boolean enabled) {
        this.presenter = presenter;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        // A true `enabled` disables search, so indexing starts only when it is false and the
        // config allows search.
        presenter.searchDisabled = enabled;
        if (presenter.isSearchEnabled()) {
            FaqIndexer indexer = (FaqIndexer) presenter.session.indexer;
            // Index FAQs on a background thread.
            HandlerThread thread = new HandlerThread("HS-faqdm-index");
            // start() must come before getLooper(), which returns null for a thread that is not
            // alive.
            thread.start();
            new Handler(thread.getLooper()).post(new IndexRunnable(indexer));
        }
    }
}
