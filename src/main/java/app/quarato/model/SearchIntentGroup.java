/*
 * A keyed, titled group of search intents; the key, title and list are fixed at construction.
 */
package app.quarato.model;

import java.util.List;

public class SearchIntentGroup extends IntentBase {

    public final String title;

    public final List<SearchIntent> searchIntents;

    public SearchIntentGroup(String key, String title, List<SearchIntent> searchIntents) {
        super(key);
        this.title = title;
        this.searchIntents = searchIntents;
    }
}
