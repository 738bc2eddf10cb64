package app.store;

/**
 * Builds the FAQ search index on the thread it is posted to.
 */
public class IndexRunnable implements Runnable {
    public final FaqIndexer indexer;

    public IndexRunnable(FaqIndexer indexer) {
        this.indexer = indexer;
    }

    @Override
    public void run() {
        indexer.buildIndex();
    }
}
