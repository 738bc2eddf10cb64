/*
 * Maps each reason to a fixed int from 1 to 3, and maps back through from, which passes values()
 * and null to IntValueLookup.find; no constant uses NULL_INT_VALUE, which is 0.
 */
package live.hatch.data.signin;

import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

public enum SignOutReason implements IntValueProvider {

    DEFAULT(1),
    PREMIUM_REQUIRED_BUT_UNAVAILABLE(2),
    SERVICE(3);

    private final int intValue;

    public static final int NULL_INT_VALUE = 0;

    SignOutReason(int intValue) {
        this.intValue  = intValue;
    }

    public static SignOutReason from(int intValue) {
         return IntValueLookup.find(values(), intValue, null);
    }


    @Override
    public int getIntValue() {
        return intValue;
    }


}
