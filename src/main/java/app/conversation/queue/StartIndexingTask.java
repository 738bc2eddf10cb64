package app.conversation.queue;

import android.os.Handler;
import android.os.HandlerThread;

import app.retry.task.BaseTask;
import app.store.FaqIndexer;
import app.store.IndexRunnable;

public class StartIndexingTask extends BaseTask {
    public final ConversationPresenter presenter;
    public final boolean searchDisabled;
    public StartIndexingTask(ConversationPresenter presenter, boolean searchDisabled) {
        this.presenter = presenter;
        this.searchDisabled = searchDisabled;
    }

    @Override
    public void run() {
        // Indexing starts only when search is not disabled and the config allows search.
        presenter.searchDisabled = searchDisabled;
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
