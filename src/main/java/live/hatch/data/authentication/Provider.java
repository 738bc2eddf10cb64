/*
 * Lists five sign-in providers, each with an integer code from 1 to 5 and a name string equal to
 * its Gson name, so getProviderName returns the same text JSON uses.
 */
package live.hatch.data.authentication;

import com.google.gson.annotations.SerializedName;

import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

public enum Provider implements IntValueProvider {
    @SerializedName("PHONENUMBER") PHONENUMBER(1, "PHONENUMBER"),
    @SerializedName("GOOGLE") GOOGLE(2, "GOOGLE"),
    @SerializedName("DOCOMO") DOCOMO(3, "DOCOMO"),
    @SerializedName("RETAIL") RETAIL(4, "RETAIL"),
    @SerializedName("TESTING") TESTING(5, "TESTING"),
    ;
    /**
     * Zero is outside 1 to 5 and matches no constant.
     */
    public static final int NULL_INT_VALUE = 0;
    private final int intValue;
    private final String providerName;

    Provider(final int intValue, final String providerName) {
        this.intValue = intValue;
        this.providerName = providerName;
    }

    public static Provider from(final int intValue) {
        // PHONENUMBER, code 1, is passed as the third argument to find.
        return IntValueLookup.find(values(), intValue, PHONENUMBER);
    }

    @Override
    public int getIntValue() {
        return intValue;
    }

    public String getProviderName() {
        return providerName;
    }
}
