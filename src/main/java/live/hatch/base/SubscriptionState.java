package live.hatch.base;

import com.google.gson.annotations.SerializedName;

import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

/**
 * Gson reads the SerializedName strings, so renaming a constant keeps its JSON name.
 */
public enum SubscriptionState implements IntValueProvider {
    @SerializedName("NOT_SELECTED")
    NOT_SELECTED(1),
    @SerializedName("FREE")
    FREE(2),
    @SerializedName("PREMIUM")
    PREMIUM(3),
    @SerializedName("EXPIRED")
    EXPIRED(4);
    
    private final int intValue;

    private SubscriptionState(int intValue) {
        this.intValue = intValue;
    }

    public static SubscriptionState from(int intValue) {
        // Unknown values return null; there is no fallback state.
        return IntValueLookup.find(values(), intValue, null);
    }

    @Override // app.rx.IntValueProvider
    public int getIntValue() {
        return this.intValue;
    }
}
