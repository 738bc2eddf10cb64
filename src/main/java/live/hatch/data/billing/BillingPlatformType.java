/*
 * Groups billing services into app stores, network operators and promotions, with int codes 1 to 3
 * that from maps back to a constant.
 */
package live.hatch.data.billing;

import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

public enum BillingPlatformType implements IntValueProvider {
    STORE(1),
    OPERATOR(2),
    PROMO(3),
    ;

    private final int intValue;

    BillingPlatformType(final int intValue) {
        this.intValue = intValue;
    }

    public static BillingPlatformType from(final int intValue) {
        return IntValueLookup.find(BillingPlatformType.values(), intValue, null);
    }

    @Override
    public int getIntValue() {
        return intValue;
    }
}
