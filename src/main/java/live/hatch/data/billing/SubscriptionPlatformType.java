/*
 * Numbers the subscription platforms with int codes for from lookups. These codes differ from
 * BillingPlatformServiceName's (GOOGLE is 2 here but 1 there), so the two sets of codes must not
 * be mixed.
 */
package live.hatch.data.billing;

import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

public enum SubscriptionPlatformType implements IntValueProvider {
    AMAZON(1),
    GOOGLE(2),
    SAMSUNG(3),
    SPRINT(4),
    VODAFONE(5),
    VERIZON(6),
    PROMOTION(7)
    ;

    private final int intValue;

    SubscriptionPlatformType(final int intValue) {
        this.intValue = intValue;
    }

    public static SubscriptionPlatformType from(final int intValue) {
        return IntValueLookup.find(values(), intValue, null);
    }

    @Override
    public int getIntValue() {
        return intValue;
    }

    @Override
    public String toString() {
        // Prints only the code, so GOOGLE shows as SubscriptionPlatformType{intValue=2}.
        return "SubscriptionPlatformType{" +
            "intValue=" + intValue +
            '}';
    }
}
