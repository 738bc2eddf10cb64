// Stand-in for Samsung IAP SDK 6.x: not served by any registry; only what the app calls (SamsungBilling, and IAPRequestHandler by reflection).
// Products come from the small table below (the SKUs of the backend stand-in's configs and offers); every payment is answered unpaid (IAP_PAYMENT_IS_CANCELED).
package com.samsung.android.sdk.iap.lib.helper;

import android.content.Context;

import com.samsung.android.sdk.iap.lib.listener.OnConsumePurchasedItemsListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetOwnedListListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetProductsDetailsListener;
import com.samsung.android.sdk.iap.lib.listener.OnPaymentListener;
import com.samsung.android.sdk.iap.lib.vo.ConsumeVo;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo;
import com.samsung.android.sdk.iap.lib.vo.ProductVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Answers each call at once on the caller's thread, unlike the Samsung SDK, which works through
 * the Galaxy Store and calls back later; products come only from the fixed table, the owned and
 * consumed lists are always empty, and every payment ends as canceled.
 */
public class IapHelper extends HelperDefine {
    /** Set while an SDK operation runs (the SDK's own flag, read by the app). */
    public static boolean mOperationRunningFlag = false;

    private static final List<ProductVo> PRODUCTS = Arrays.asList(
            new ProductVo("hatch.monthly", "Premium (monthly)", 4.99, "$4.99", "$", "USD", "subscription", "MONTH", "1", "7"),
            new ProductVo("hatch.annual", "Premium (yearly)", 39.99, "$39.99", "$", "USD", "subscription", "YEAR", "1", "7"),
            new ProductVo("hatch.monthly.intro", "Premium (first month for less)", 2.49, "$2.49", "$", "USD", "subscription", "MONTH", "1", "0"),
            new ProductVo("hatch.annual.discount", "Premium (yearly, discounted)", 23.99, "$23.99", "$", "USD", "subscription", "YEAR", "1", "0"));

    private static IapHelper instance;
    private OperationMode mode = OperationMode.OPERATION_MODE_PRODUCTION;
    private boolean showErrorDialog = true;

    public static synchronized IapHelper getInstance(Context context) {
        if (instance == null) instance = new IapHelper();
        return instance;
    }

    public void setOperationMode(OperationMode mode) {
        this.mode = mode;
    }

    /**
     * Only stored here and never read, so no error dialog ever shows.
     */
    public void setShowErrorDialog(boolean showErrorDialog) {
        this.showErrorDialog = showErrorDialog;
    }

    public void getProductsDetails(String productIds, OnGetProductsDetailsListener listener) {
        List<String> ids = Arrays.asList(productIds == null ? new String[0] : productIds.split(","));
        ArrayList<ProductVo> result = new ArrayList<>();
        for (ProductVo product : PRODUCTS) {
            if (productIds == null || productIds.isEmpty() || ids.contains(product.getItemId())) result.add(product);
        }
        listener.onGetProducts(new ErrorVo(IAP_ERROR_NONE, ""), result);
    }

    public void getOwnedList(String productType, OnGetOwnedListListener listener) {
        listener.onGetOwnedProducts(new ErrorVo(IAP_ERROR_NONE, ""), new ArrayList<OwnedProductVo>());
    }

    public void consumePurchasedItems(String purchaseIds, OnConsumePurchasedItemsListener listener) {
        listener.onConsumePurchasedItems(new ErrorVo(IAP_ERROR_NONE, ""), new ArrayList<ConsumeVo>());
    }

    public boolean startPayment(String itemId, String passThroughParam, boolean showSuccessDialog, OnPaymentListener listener) {
        listener.onPayment(new ErrorVo(IAP_PAYMENT_IS_CANCELED, "Payment canceled: no Galaxy Store here"), null);
        return true;
    }

    public static class IapInProgressException extends Exception {
        public IapInProgressException(String message) {
            super(message);
        }
    }
}
