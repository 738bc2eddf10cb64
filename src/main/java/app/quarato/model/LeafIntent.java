/*
 * A leaf intent node that keeps its id and label and reports the leaf intent type.
 */
package app.quarato.model;

import com.helpshift.conversation.smartintent.SmartIntentType;

public class LeafIntent extends IntentNode {

    public LeafIntent(long id, String label) {
        super(id, label);
    }

    @Override
    public SmartIntentType intentType() {
        return SmartIntentType.LEAF_INTENT;
    }

}
