package app.quarato.model;

import com.helpshift.conversation.smartintent.SmartIntentType;

/**
 * Node built from a search query; score may be null until assigned.
 */
public class SearchIntent extends IntentNode {

    public final String query;

    public Double score;

    public int rank;

    public SearchIntent(long id, String label, String query) {
        super(id, label);
        this.query = query;
    }

    @Override
    public SmartIntentType intentType() {
        return SmartIntentType.SEARCH_INTENT;
    }

}
