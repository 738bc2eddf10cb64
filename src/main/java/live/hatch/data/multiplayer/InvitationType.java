/*
 * Gives each invitation kind a JSON string for Gson and a fixed int, 1 or 2, for compact storage.
 */
package live.hatch.data.multiplayer;

import com.google.gson.annotations.SerializedName;

import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

public enum InvitationType implements IntValueProvider {

    @SerializedName("IN_APP")
    IN_APP(1),

    @SerializedName("LINK")
    LINK(2);

    /**
     * Zero is kept free for a missing type; neither constant uses it.
     */
    public final static int NULL_INT_VALUE = 0;

    private final int intValue;

    InvitationType(int intValue) {
        this.intValue = intValue;
    }

    @Override
    public int getIntValue() {
        return intValue;
    }

    /**
     * Passes null as the fallback to the lookup, so callers must handle a null result for
     * unmatched ints.
     */
    public static InvitationType from(int intValue) {
        return IntValueLookup.find(values(), intValue, null);
    }
}
