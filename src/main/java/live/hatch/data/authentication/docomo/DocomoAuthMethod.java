/*
 * Lists the ways a Docomo account can sign in, each with a fixed int code (OAUTH 1, SSO 2) that
 * represents it inside parcels.
 */
package live.hatch.data.authentication.docomo;

import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

public enum DocomoAuthMethod implements IntValueProvider {
    OAUTH(1),
    SSO(2),
    ;

    private final int intValue;

    DocomoAuthMethod(final int intValue) {
        this.intValue = intValue;
    }

    public static DocomoAuthMethod from(final int intValue) {
        return IntValueLookup.find(values(), intValue, null);
    }

    @Override
    public int getIntValue() {
        return intValue;
    }
}
