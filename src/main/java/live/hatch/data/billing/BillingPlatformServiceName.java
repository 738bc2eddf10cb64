/*
 * Names each billing service the app knows and gives every one an int code for parcels, a group
 * (store, operator or promotion), a label for analytics and a flag saying whether it is paid. Gson
 * reads and writes each constant under the same upper-case name as the constant itself.
 */
package live.hatch.data.billing;

import com.google.gson.annotations.SerializedName;

import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

public enum BillingPlatformServiceName implements IntValueProvider {
    @SerializedName("GOOGLE") GOOGLE(1, BillingPlatformType.STORE, "Google", true),
    @SerializedName("AMAZON") AMAZON(2, BillingPlatformType.STORE, "Amazon", true),
    @SerializedName("SPRINT") SPRINT(3, BillingPlatformType.OPERATOR, "Sprint", true),
    @SerializedName("SAMSUNG") SAMSUNG(4, BillingPlatformType.STORE, "Samsung", true),
    @SerializedName("VODAFONE") VODAFONE(5, BillingPlatformType.OPERATOR, "Vodafone", true),
    @SerializedName("VERIZON") VERIZON(6, BillingPlatformType.OPERATOR, "Verizon", true),
    /**
     * Only the two promotion entries here are unpaid; HATCH is also in the PROMO group but counts
     * as paid.
     */
    @SerializedName("PROMOTION") PROMOTION(7, BillingPlatformType.PROMO, "Promotion", false),
    @SerializedName("ANON_PROMOTION") ANON_PROMOTION(8, BillingPlatformType.PROMO, "Anonymous promotion", false),
    @SerializedName("APPLE") APPLE(9, BillingPlatformType.STORE, "Apple", true),
    @SerializedName("HATCH") HATCH(10, BillingPlatformType.PROMO, "Hatch", true),
    ;

    /**
     * No constant uses code 0, since the codes run from 1 to 10, so this value matches none of
     * them.
     */
    public static final int NULL_INT_VALUE = 0;

    private final int intValue;
    private final BillingPlatformType type;
    private final String analyticsName;
    private final boolean paid;

    BillingPlatformServiceName(final int intValue, final BillingPlatformType type, final String analyticsName, final boolean paid) {
        this.intValue = intValue;
        this.type = type;
        this.analyticsName = analyticsName;
        this.paid = paid;
    }

    public static BillingPlatformServiceName from(final int intValue) {
        return IntValueLookup.find(BillingPlatformServiceName.values(), intValue, null);
    }

    public String getAnalyticsName() {
        return analyticsName;
    }

    @Override
    public int getIntValue() {
        return intValue;
    }

    public BillingPlatformType getType() {
        return type;
    }

    public boolean isPaid() {
        return paid;
    }
}
