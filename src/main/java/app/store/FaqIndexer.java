package app.store;

/**
 * Builds the search index of the FAQs that the new-conversation form's search reads.
 */
public interface FaqIndexer {

    void buildIndex();
}
