/*
 * Abstract base for a single intent, holding an id and label fixed at construction; each subclass
 * reports its own intent type.
 */
package app.quarato.model;

import com.helpshift.conversation.smartintent.SmartIntentType;

public abstract class IntentNode {

    public final long id;

    public final String label;

    public IntentNode(long id, String label) {
        this.id = id;
        this.label = label;
    }

    public abstract SmartIntentType intentType();

}
