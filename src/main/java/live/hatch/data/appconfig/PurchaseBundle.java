/*
 * Maps three bundle constants to the integer codes 1 to 3 and back, and gives each a JSON name
 * through Gson's SerializedName.
 */
package live.hatch.data.appconfig;

import com.google.gson.annotations.SerializedName;

import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

public enum PurchaseBundle implements IntValueProvider {
    @SerializedName("VODAFONE") VODAFONE(1),
    @SerializedName("SPRINT") SPRINT(2),
    @SerializedName("VERIZON") VERIZON(3),;

    /**
     * Zero matches no constant, so it can mark an absent bundle wherever an int code is stored.
     */
    public static final int NULL_INT_VALUE = 0;

    private final int intValue;

    PurchaseBundle(final int intValue) {
        this.intValue = intValue;
    }

    public static PurchaseBundle from(final int intValue) {
        return IntValueLookup.find(values(), intValue, null);
    }

    @Override
    public int getIntValue() {
        return intValue;
    }
}
