package app.quarato.model;

import com.helpshift.conversation.smartintent.SmartIntentType;

import java.util.Map;

/**
 * Node built from a search query; score may be null until assigned.
 */
public class SearchIntent extends IntentNode {

    public final String query;

    public Double score;

    public int rank;

    /** What the search adds to the intent when it is sent; null when nothing. */
    public Map<String, Object> searchExtras;

    public SearchIntent(long id, String label, String query) {
        super(id, label);
        this.query = query;
    }

    @Override
    public SmartIntentType intentType() {
        return SmartIntentType.SEARCH_INTENT;
    }

}
