/*
 * A top-level intent node that keeps its id and label and reports the root intent type.
 */
package app.quarato.model;

import com.helpshift.conversation.smartintent.SmartIntentType;

public class RootIntent extends IntentNode {

    public RootIntent(long id, String label) {
        super(id, label);
    }

    @Override
    public SmartIntentType intentType() {
        return SmartIntentType.ROOT_INTENT;
    }

}
