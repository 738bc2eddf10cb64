/*
 * A keyed, titled list of root intents, with all three values set once in the constructor.
 */
package app.quarato.model;

import java.util.List;

public class RootIntentList extends IntentBase {

    public final String title;

    public final List<RootIntent> rootIntents;

    public RootIntentList(String key, String title, List<RootIntent> rootIntents) {
        super(key);
        this.title = title;
        this.rootIntents = rootIntents;
    }

}
