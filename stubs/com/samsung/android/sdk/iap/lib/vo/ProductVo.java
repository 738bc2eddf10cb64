// Stand-in for Samsung IAP SDK 6.x: not served by any registry; only what the app calls (SamsungBilling, and IAPRequestHandler by reflection).
package com.samsung.android.sdk.iap.lib.vo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Built from its fields, unlike the Samsung SDK's ProductVo, which is parsed from the store's JSON
 * reply; getJsonString builds a new JSON text from these fields instead of returning that reply.
 */
public class ProductVo {
    private final String itemId, itemName, itemPriceString, currencyUnit, currencyCode, type;
    private final Double itemPrice;
    private final String durationUnit, durationMultiplier, freeTrialPeriod;

    public ProductVo(String itemId, String itemName, double itemPrice, String itemPriceString, String currencyUnit, String currencyCode,
                     String type, String durationUnit, String durationMultiplier, String freeTrialPeriod) {
        this.itemId = itemId;
        this.itemName = itemName;
        this.itemPrice = itemPrice;
        this.itemPriceString = itemPriceString;
        this.currencyUnit = currencyUnit;
        this.currencyCode = currencyCode;
        this.type = type;
        this.durationUnit = durationUnit;
        this.durationMultiplier = durationMultiplier;
        this.freeTrialPeriod = freeTrialPeriod;
    }

    public String getItemId() { return itemId; }
    public Double getItemPrice() { return itemPrice; }
    public String getItemPriceString() { return itemPriceString; }
    public String getCurrencyUnit() { return currencyUnit; }
    public String getCurrencyCode() { return currencyCode; }
    public String getType() { return type; }
    public String getSubscriptionDurationUnit() { return durationUnit; }
    public String getSubscriptionDurationMultiplier() { return durationMultiplier; }
    public String getFreeTrialPeriod() { return freeTrialPeriod; }
    /** No tiered (introductory) prices in the stand-in's products. */
    public String getTieredPrice() { return null; }
    public String getTieredPriceString() { return null; }
    public String getTieredSubscriptionCount() { return null; }
    public String getTieredSubscriptionDurationMultiplier() { return null; }
    public String getTieredSubscriptionDurationUnit() { return null; }

    public String getJsonString() {
        try {
            return new JSONObject().put("mItemId", itemId).put("mItemName", itemName).put("mItemPrice", itemPrice)
                    .put("mItemPriceString", itemPriceString).put("mCurrencyUnit", currencyUnit).put("mCurrencyCode", currencyCode)
                    .put("mType", type).put("mSubscriptionDurationUnit", durationUnit)
                    .put("mSubscriptionDurationMultiplier", durationMultiplier).put("mFreeTrialPeriod", freeTrialPeriod).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
