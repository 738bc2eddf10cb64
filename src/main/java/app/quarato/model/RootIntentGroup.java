package app.quarato.model;

import java.util.List;

/**
 * Keyed, titled group of root intents; the list is stored as passed in.
 */
public class RootIntentGroup extends IntentBase {

    public final String title;

    public final List<RootIntent> rootIntents;

    /** The search box's hint while the group is shown. */
    public String hint;

    public RootIntentGroup(String key, String title, List<RootIntent> rootIntents) {
        super(key);
        this.title = title;
        this.rootIntents = rootIntents;
    }

}
