/*
 * A keyed group of leaf intents with a title and timestamp; every field is assigned once, and the
 * list is stored as passed.
 */
package app.quarato.model;

import java.util.List;

public class LeafIntentGroup extends IntentBase {

    public final String title;

    public final long timestamp;

    public final List<LeafIntent> leafIntents;

    public LeafIntentGroup(String key, String title, long timestamp, List<LeafIntent> leafIntents) {
        super(key);
        this.title = title;
        this.timestamp = timestamp;
        this.leafIntents = leafIntents;
    }

}
