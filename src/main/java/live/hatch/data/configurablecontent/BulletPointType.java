/*
 * Enum of two bullet-point kinds that Gson maps to and from the JSON strings CHECK and PLUS, each
 * also carrying the integer code that getIntValue returns and from looks up.
 */
package live.hatch.data.configurablecontent;

import com.google.gson.annotations.SerializedName;

import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

public enum BulletPointType implements IntValueProvider {
    @SerializedName("CHECK") CHECK(1),
    @SerializedName("PLUS") PLUS(2);

    /**
     * No constant uses 0, so this value stays distinct from both codes 1 and 2.
     */
    public final static int NULL_INT_VALUE = 0;

    private final int intValue;

    BulletPointType(int intValue) {
        this.intValue = intValue;
    }

    public static BulletPointType from(int intValue) {
        return IntValueLookup.find(BulletPointType.values(), intValue, null);
    }

    @Override
    public int getIntValue() {
        return intValue;
    }
}
