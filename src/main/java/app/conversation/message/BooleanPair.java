/*
 * A copyable list item that holds two booleans and equals another pair when both flags match.
 */
package app.conversation.message;

import app.version.ListItem;

public class BooleanPair implements ListItem {
    public boolean firstFlag;
    public boolean secondFlag;

    /**
     * Both flags start false.
     */
    public BooleanPair() {
        this(false, false);
    }

    public BooleanPair(BooleanPair booleanPair) {
        this.firstFlag = booleanPair.firstFlag;
        this.secondFlag = booleanPair.secondFlag;
    }

    public BooleanPair(boolean firstFlag, boolean secondFlag) {
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    @Override
    public Object copy() {
        return new BooleanPair(this);
    }

    @Override
    public boolean equals(Object obj) {
        // Anything that is not a BooleanPair, including null, compares unequal. For example,
        // (true,false) equals (true,false) but not (false,true).
        BooleanPair other = obj instanceof BooleanPair ? (BooleanPair) obj : null;
        return other != null &&
                other.firstFlag == firstFlag &&
                other.secondFlag == secondFlag;
    }
}
