// Stand-in for Samsung IAP SDK 6.x: not served by any registry; only what the app calls (SamsungBilling, and IAPRequestHandler by reflection).
package com.samsung.android.sdk.iap.lib.vo;

public class ErrorVo {
    private final int errorCode;
    private final String errorString;

    public ErrorVo(int errorCode, String errorString) {
        this.errorCode = errorCode;
        this.errorString = errorString;
    }

    public int getErrorCode() { return errorCode; }
    public String getErrorString() { return errorString; }
    public String getErrorDetailsString() { return ""; }
    public String getExtraString() { return ""; }
    public boolean isShowDialog() { return false; }
}
