// Stand-in for Samsung IAP SDK 6.x: not served by any registry; only what the app calls (SamsungBilling, and IAPRequestHandler by reflection).
// Never made here: nothing is ever bought.
package com.samsung.android.sdk.iap.lib.vo;

public class OwnedProductVo {
    private String jsonString;

    public String getJsonString() { return jsonString; }
}
