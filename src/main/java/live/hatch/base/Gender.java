/*
 * Genders carrying a Gson name for JSON and an int code for compact storage; from passes null as
 * the fallback for codes without a match.
 */
package live.hatch.base;

import com.google.gson.annotations.SerializedName;

import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

public enum Gender implements IntValueProvider {
    @SerializedName("FEMALE")
    FEMALE(1),
    @SerializedName("MALE")
    MALE(2);
    
    private final int intValue;

    private Gender(int intValue) {
        this.intValue = intValue;
    }

    public static Gender from(int intValue) {
        return IntValueLookup.find(values(), intValue, null);
    }

    @Override // app.rx.IntValueProvider
    public int getIntValue() {
        return this.intValue;
    }
}
