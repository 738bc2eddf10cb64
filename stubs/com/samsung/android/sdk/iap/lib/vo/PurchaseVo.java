// Stand-in for Samsung IAP SDK 6.x: not served by any registry; only what the app calls (SamsungBilling, and IAPRequestHandler by reflection).
// Never made here: the stand-in answers every payment unpaid.
package com.samsung.android.sdk.iap.lib.vo;

public class PurchaseVo {
    private String itemId, purchaseId, passThroughParam, jsonString;

    public String getItemId() { return itemId; }
    public String getPurchaseId() { return purchaseId; }
    public String getPassThroughParam() { return passThroughParam; }
    public String getJsonString() { return jsonString; }
}
