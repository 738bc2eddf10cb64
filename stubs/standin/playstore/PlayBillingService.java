// Stand-in for the Play Store's in-app billing service (package com.android.vending, bound with the action
// com.android.vending.billing.InAppBillingService.BIND), as Play Billing 4.0.0 binds it: no Play Store runs here.
// The service's interface is the AIDL interface com.android.vending.billing.IInAppBillingService, which the library's
// classes.jar holds as com.google.android.gms.internal.play_billing.zzd; what each of its methods is, its arguments
// and the bundle keys of its answers were read with javap from BillingClientImpl's calls. This binder answers that
// interface in the app's process (queryLocalInterface). Its own product list holds the subscription SKUs the app asks
// for (the backend stand-in's configs and offers); no purchase is owned at first. A purchase goes through the store's
// purchase screen (PurchaseScreen below, started from the buy intent for a result), where the user backs out: the
// answer is USER_CANCELED (pays() is false). Only a test may make it pay; a paid purchase is owned and can be
// acknowledged. The device's part (the package manager's entry, the binding, running the buy flow's activities) is
// the host's: src/test/java/live/hatch/kids/PlayStoreDevice.kt.
package standin.playstore;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Base64;

import com.google.android.gms.internal.play_billing.zzd;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class PlayBillingService extends Binder implements zzd {
    public static final String PACKAGE = "com.android.vending";
    public static final String BIND = "com.android.vending.billing.InAppBillingService.BIND";
    private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
    private static final String STORE = "store", SKU = "sku", CALLER = "packageName";
    private static final int OK = 0, USER_CANCELED = 1, BILLING_UNAVAILABLE = 3, ITEM_UNAVAILABLE = 4, ITEM_NOT_OWNED = 8,
            FEATURE_NOT_SUPPORTED = -2;

    private final Context context;
    private final Map<String, JSONObject> products = new LinkedHashMap<>();
    /** Purchase token to purchase. */
    private final Map<String, JSONObject> owned = new LinkedHashMap<>();
    private final KeyPair key;

    public PlayBillingService(Context context) {
        this.context = context;
        attachInterface(this, DESCRIPTOR);
        product("hatch.monthly", "Premium (monthly)", 4_990_000, "P1M");
        product("hatch.annual", "Premium (yearly)", 39_990_000, "P1Y");
        JSONObject intro = product("hatch.monthly.intro", "Premium (first month for less)", 4_990_000, "P1M");
        put(intro, "introductoryPrice", price(2_490_000), "introductoryPriceAmountMicros", 2_490_000,
                "introductoryPriceCycles", 1, "introductoryPricePeriod", "P1M");
        product("hatch.annual.discount", "Premium (yearly, discounted)", 23_990_000, "P1Y");
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            key = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The purchase screen's answer: whether the user pays there for {@code sku}. Here the user backs out. */
    protected boolean pays(String packageName, String sku) {
        return false;
    }

    // isBillingSupported(apiVersion, packageName, type)
    @Override
    public int zzb(int apiVersion, String packageName, String type) {
        return "subs".equals(type) || "inapp".equals(type) ? OK : BILLING_UNAVAILABLE;
    }

    // getSkuDetails(apiVersion, packageName, type, skus), and with extra parameters: ITEM_ID_LIST → DETAILS_LIST
    @Override
    public Bundle zzk(int apiVersion, String packageName, String type, Bundle skus) {
        return zzl(apiVersion, packageName, type, skus, null);
    }

    @Override
    public synchronized Bundle zzl(int apiVersion, String packageName, String type, Bundle skus, Bundle extras) {
        ArrayList<String> details = new ArrayList<>();
        for (String sku : skus.getStringArrayList("ITEM_ID_LIST")) {
            JSONObject product = products.get(sku);
            if (product != null && product.optString("type").equals(type)) details.add(product.toString());
        }
        Bundle answer = answer(OK);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    // getBuyIntent(apiVersion, packageName, sku, type, developerPayload), and with extra parameters: BUY_INTENT, the
    // store's purchase screen for the sku
    @Override
    public Bundle zzf(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        return zzg(apiVersion, packageName, sku, type, developerPayload, null);
    }

    @Override
    public synchronized Bundle zzg(int apiVersion, String packageName, String sku, String type, String developerPayload,
            Bundle extras) {
        JSONObject product = products.get(sku);
        if (product == null || !product.optString("type").equals(type)) return answer(ITEM_UNAVAILABLE);
        Bundle store = new Bundle();
        store.putBinder(STORE, this);
        Intent screen = new Intent().setComponent(new ComponentName(PACKAGE, PurchaseScreen.class.getName()))
                .putExtras(store).putExtra(CALLER, packageName).putExtra(SKU, sku);
        Bundle answer = answer(OK);
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        return answer;
    }

    // getPurchases(apiVersion, packageName, type, continuationToken), and with extra parameters: the owned purchases
    @Override
    public Bundle zzi(int apiVersion, String packageName, String type, String continuationToken) {
        return zzj(apiVersion, packageName, type, continuationToken, null);
    }

    @Override
    public synchronized Bundle zzj(int apiVersion, String packageName, String type, String continuationToken, Bundle extras) {
        List<JSONObject> purchases = new ArrayList<>();
        for (JSONObject purchase : owned.values()) {
            JSONObject product = products.get(purchase.optString("productId"));
            if (purchase.optString("packageName").equals(packageName) && product.optString("type").equals(type)) {
                purchases.add(purchase);
            }
        }
        return purchases(answer(OK), purchases);
    }

    // acknowledgePurchase(apiVersion, packageName, purchaseToken, extras)
    @Override
    public synchronized Bundle zzd(int apiVersion, String packageName, String purchaseToken, Bundle extras) {
        JSONObject purchase = owned.get(purchaseToken);
        if (purchase == null || !purchase.optString("packageName").equals(packageName)) return answer(ITEM_NOT_OWNED);
        put(purchase, "acknowledged", true);
        return answer(OK);
    }

    /** The purchase screen's result data: the purchase made, or USER_CANCELED where the user backs out. */
    synchronized Intent purchase(String packageName, String sku) {
        Intent result = new Intent();
        if (!pays(packageName, sku)) return result.putExtra("RESPONSE_CODE", USER_CANCELED);
        String token = UUID.randomUUID().toString();
        JSONObject purchase = put(new JSONObject(), "orderId", "GPA." + token.substring(0, 18), "packageName", packageName,
                "productId", sku, "purchaseTime", System.currentTimeMillis(), "purchaseState", 0, "purchaseToken", token,
                "autoRenewing", true, "acknowledged", false);
        owned.put(token, purchase);
        Bundle answer = purchases(answer(OK), Collections.singletonList(purchase));
        return result.putExtras(answer);
    }

    // The methods the library's calls of this app never reach (consumption, the feature checks with extra parameters,
    // the purchase history, the price-change flow) answer FEATURE_NOT_SUPPORTED.
    @Override
    public int zza(int apiVersion, String packageName, String purchaseToken) {
        return FEATURE_NOT_SUPPORTED;
    }

    @Override
    public int zzc(int apiVersion, String packageName, String type, Bundle extras) {
        return FEATURE_NOT_SUPPORTED;
    }

    @Override
    public Bundle zze(int apiVersion, String packageName, String purchaseToken, Bundle extras) {
        return answer(FEATURE_NOT_SUPPORTED);
    }

    @Override
    public Bundle zzh(int apiVersion, String packageName, String type, String continuationToken, Bundle extras) {
        return answer(FEATURE_NOT_SUPPORTED);
    }

    @Override
    public Bundle zzm(int apiVersion, String packageName, String sku, String type, Bundle extras) {
        return answer(FEATURE_NOT_SUPPORTED);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    private JSONObject product(String sku, String title, long micros, String period) {
        JSONObject product = put(new JSONObject(), "productId", sku, "type", "subs", "title", title, "description", title,
                "price", price(micros), "price_amount_micros", micros, "price_currency_code", "USD",
                "subscriptionPeriod", period);
        products.put(sku, product);
        return product;
    }

    private static String price(long micros) {
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
        format.setCurrency(Currency.getInstance("USD"));
        return format.format(micros / 1_000_000.0);
    }

    private static Bundle answer(int responseCode) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", responseCode);
        return answer;
    }

    /** The purchases' SKUs, data and the store's signatures of the data. */
    private Bundle purchases(Bundle answer, List<JSONObject> purchases) {
        ArrayList<String> skus = new ArrayList<>(), data = new ArrayList<>(), signatures = new ArrayList<>();
        for (JSONObject purchase : purchases) {
            skus.add(purchase.optString("productId"));
            data.add(purchase.toString());
            signatures.add(sign(purchase.toString()));
        }
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
    }

    private String sign(String data) {
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(key.getPrivate());
            signature.update(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject put(JSONObject json, Object... namesAndValues) {
        try {
            for (int i = 0; i < namesAndValues.length; i += 2) json.put((String) namesAndValues[i], namesAndValues[i + 1]);
            return json;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The store's purchase screen: it takes the user's answer for the buy intent's SKU and finishes with it. */
    public static class PurchaseScreen extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Intent request = getIntent();
            PlayBillingService store = (PlayBillingService) request.getExtras().getBinder(STORE);
            Intent result = store.purchase(request.getStringExtra(CALLER), request.getStringExtra(SKU));
            setResult(result.getIntExtra("RESPONSE_CODE", USER_CANCELED) == OK ? RESULT_OK : RESULT_CANCELED, result);
            finish();
        }
    }
}
