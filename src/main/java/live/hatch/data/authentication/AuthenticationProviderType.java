/*
 * Lists the authentication providers with codes 0 to 8, each with a Gson name that sometimes
 * differs from the constant name; for example, AMAZON_ACCOUNT is written as AMAZON.
 */
package live.hatch.data.authentication;

import com.google.gson.annotations.SerializedName;

import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

public enum AuthenticationProviderType implements IntValueProvider {
    @SerializedName("PHONE") PHONE_NUMBER_VERIFICATION(0),
    @SerializedName("DOCOMO") DOCOMO_ACCOUNT(1),
    @SerializedName("ANONYMOUS") ANONYMOUS(2),
    @SerializedName("GOOGLE") GOOGLE_ACCOUNT(3),
    @SerializedName("TESTING_TOKEN") TESTING_TOKEN(4),
    @SerializedName("RETAIL") RETAIL(5),
    @SerializedName("COMPETITION_PLAYER") COMPETITION_PLAYER(6),
    @SerializedName("AMAZON") AMAZON_ACCOUNT(7),
    @SerializedName("EMAIL") EMAIL(8),
    ;

    /**
     * Minus one lies outside 0 to 8, so it matches no provider.
     */
    public final static int NULL_INT_VALUE = -1;
    private final int intValue;

    AuthenticationProviderType(final int intValue) {
        this.intValue = intValue;
    }

    public static AuthenticationProviderType from(final int intValue) {
        // The third argument, PHONE_NUMBER_VERIFICATION, is also the constant with code 0.
        return IntValueLookup.find(values(), intValue, PHONE_NUMBER_VERIFICATION);
    }

    @Override
    public int getIntValue() {
        return intValue;
    }
}
