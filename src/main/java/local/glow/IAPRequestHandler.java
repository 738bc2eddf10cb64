/*
 * Forwards JSON in-app-purchase requests to an IAP SDK that is reached only through reflection,
 * and sends each result back as a JSON string through the native sendIapResponse. The singleton's
 * initialize must run first: it gets the SDK's IapHelper instance and checks that the store app
 * package is installed, and until then supportsIAP and isSupported report false.
 * receiveIapRequestMessage parses a message and hands it to a new SamsungIAPResponse, whose handle
 * picks an Operation and calls the matching IapHelper method with a Proxy listener. Most
 * operations then block on the shared requestFinishedSemaphore until that listener releases it;
 * payments return at once and are tracked by a counter.
 */
package local.glow;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that holds the reflected IapHelper instance; the nested handler reads its iapHelper
 * field and shares the static message keys, semaphore and native sender declared after the nested
 * types.
 */
public class IAPRequestHandler
{
    /**
     * Set in providerFlags when SamsungIAPResponse.isSupported is true; with one provider the mask
     * is either 0 or 1.
     */
    public static final int GLOW_IAP_PROVIDER_BIT_SAMSUNG = 0x01;

    /**
     * Per-request handler; receiveIapRequestMessage creates one per message, but the reflected
     * classes and methods, the store-package flag and the payment counter are static and shared by
     * every instance.
     */
    public static class SamsungIAPResponse
    {
        /**
         * Invocation handler behind the proxy passed to consumePurchasedItems; it turns the SDK
         * callback's error object and list of consumed items into one JSON response tagged with
         * the request's id and package.
         */
        public class OnConsumePurchasedItemsListenerProxy implements InvocationHandler
        {
            /**
             * Request id and package, echoed back unchanged in the response.
             */
            private int _Id;
            private String _PackageId;

            public OnConsumePurchasedItemsListenerProxy(int id, String packageId)
            {
                _Id = id;
                _PackageId = packageId;
            }

            @Override
            public Object invoke(Object proxy, Method method, Object[] args)
            {
                // A proxy routes every interface method here, so the name is checked; only
                // onConsumePurchasedItems builds a response, with args[0] the error object and
                // args[1] the item list.
                if ("onConsumePurchasedItems".equals(method.getName()))
                {
                    Log.i(TAG, "onConsumePurchasedItems() called");

                    Object errorVo = args[0];
                    List consumeVos = (List) args[1];

                    try
                    {
                        JSONObject responseObject = new JSONObject();
                        responseObject.put(IAP_MESSAGE_KEY_PROVIDER, Provider.SAMSUNG.toString());
                        responseObject.put(IAP_MESSAGE_KEY_OPERATION, Operation.CONSUME_PURCHASED_ITEMS.getOperation());
                        responseObject.put(IAP_MESSAGE_KEY_TYPE, "response");
                        responseObject.put(IAP_MESSAGE_KEY_ID, _Id);
                        responseObject.put(IAP_MESSAGE_KEY_PACKAGE, _PackageId);

                        JSONObject payload = new JSONObject();
                        // Each item is passed through its getJsonString getter; a null list gives
                        // an empty array, while a conversion failure gives null, and Android's
                        // JSONObject.put with a null value removes the key instead.
                        payload.put(IAP_MESSAGE_KEY_PAYLOAD_CONSUME_PRODUCTS, convertToArrayList(consumeVos, consumeVoToJsonMethod));
                        payload.put(IAP_MESSAGE_KEY_PAYLOAD_ERROR_VO, errorVoToJson(errorVo));

                        responseObject.put(IAP_MESSAGE_KEY_PAYLOAD, payload);
                        // Resulting shape: provider, operation "consumePurchasedItems", type
                        // "response", id, package, and payload holding consumeProducts and
                        // errorVo.
                        sendIapResponse(responseObject.toString());
                    }
                    catch(Exception e)
                    {
                        Log.e(TAG, "onConsumePurchasedItems(): Exception ", e);
                    }
                }
                else
                {
                    Log.e(TAG, "Unknown OnConsumePurchasedItemsListenerProxy method: " + method.getName());
                }

                // Runs after either branch, even when building the response threw, so the thread
                // waiting in consumePurchasedItems wakes once this handler has run.
                IAPRequestHandler.requestFinishedSemaphore.release();

                return null;
            }
        }

        /**
         * Same pattern as the consume handler, for onGetOwnedProducts; converted items go under
         * ownedProducts.
         */
        public class OnGetOwnedListListenerProxy implements InvocationHandler
        {
            private int _Id;
            private String _PackageId;

            public OnGetOwnedListListenerProxy(int id, String packageId)
            {
                _Id = id;
                _PackageId = packageId;
            }

            @Override
            public Object invoke(Object proxy, Method method, Object[] args)
            {
                if ("onGetOwnedProducts".equals(method.getName()))
                {
                    Log.i(TAG, "onGetOwnedProducts() called");

                    Object errorVo = args[0];
                    List ownedProductVos = (List) args[1];

                    try
                    {
                        JSONObject responseObject = new JSONObject();
                        responseObject.put(IAP_MESSAGE_KEY_PROVIDER, Provider.SAMSUNG.toString());
                        responseObject.put(IAP_MESSAGE_KEY_OPERATION, Operation.GET_OWNED_LIST.getOperation());
                        responseObject.put(IAP_MESSAGE_KEY_TYPE, "response");
                        responseObject.put(IAP_MESSAGE_KEY_ID, _Id);
                        responseObject.put(IAP_MESSAGE_KEY_PACKAGE, _PackageId);

                        JSONObject payload = new JSONObject();
                        payload.put(IAP_MESSAGE_KEY_PAYLOAD_OWNED_PRODUCTS, convertToArrayList(ownedProductVos, ownedProductVoToJsonMethod));
                        payload.put(IAP_MESSAGE_KEY_PAYLOAD_ERROR_VO, errorVoToJson(errorVo));

                        responseObject.put(IAP_MESSAGE_KEY_PAYLOAD, payload);
                        sendIapResponse(responseObject.toString());
                    }
                    catch(Exception e)
                    {
                        Log.e(TAG, "onGetOwnedProducts(): Exception ", e);
                    }
                }
                else
                {
                    Log.e(TAG, "Unknown OnGetOwnedListListenerProxy method: " + method.getName());
                }

                // Frees the thread blocked in getOwnedList; without this release that thread would
                // stay blocked.
                requestFinishedSemaphore.release();
                return null;
            }
        }

        /**
         * Handles onGetProducts, the callback of getProductsDetails, putting converted product
         * items under products.
         */
        public class OnGetProductsDetailsListenerProxy implements InvocationHandler
        {
            private int _Id;
            private String _PackageId;

            public OnGetProductsDetailsListenerProxy(int id, String packageId)
            {
                _Id = id;
                _PackageId = packageId;
            }

            @Override
            public Object invoke(Object proxy, Method method, Object[] args)
            {
                if ("onGetProducts".equals(method.getName()))
                {
                    Log.i(TAG, "onGetProducts() called");

                    Object errorVo = args[0];
                    List productVos = (List) args[1];

                    try
                    {
                        JSONObject responseObject = new JSONObject();
                        responseObject.put(IAP_MESSAGE_KEY_PROVIDER, Provider.SAMSUNG.toString());
                        responseObject.put(IAP_MESSAGE_KEY_OPERATION, Operation.GET_PRODUCT_DETAILS.getOperation());
                        responseObject.put(IAP_MESSAGE_KEY_TYPE, "response");
                        responseObject.put(IAP_MESSAGE_KEY_ID, _Id);
                        responseObject.put(IAP_MESSAGE_KEY_PACKAGE, _PackageId);

                        JSONObject payload = new JSONObject();
                        payload.put(IAP_MESSAGE_KEY_PAYLOAD_PRODUCTS, convertToArrayList(productVos, productVoToJsonMethod));
                        payload.put(IAP_MESSAGE_KEY_PAYLOAD_ERROR_VO, errorVoToJson(errorVo));

                        responseObject.put(IAP_MESSAGE_KEY_PAYLOAD, payload);
                        sendIapResponse(responseObject.toString());
                    }
                    catch(Exception e)
                    {
                        Log.e(TAG, "onGetProducts(): Exception ", e);
                    }
                }
                else
                {
                    Log.e(TAG, "Unknown OnGetProductsDetailsListener method: " + method.getName());
                }

                IAPRequestHandler.requestFinishedSemaphore.release();

                return null;
            }
        }

        /**
         * Handles onPayment; unlike the other handlers it does not touch requestFinishedSemaphore,
         * because startPayment does not wait on it.
         */
        public class OnPaymentListenerProxy implements InvocationHandler
        {
            private int _Id;
            private String _PackageId;

            public OnPaymentListenerProxy(int id, String packageId)
            {
                _Id = id;
                _PackageId = packageId;
            }

            @Override
            public Object invoke(Object proxy, Method method, Object[] args)
            {
                if ("onPayment".equals(method.getName()))
                {
                    // Decremented before the response is built, so isInPayment drops even if
                    // building or sending fails. Example: two started payments give 2, this
                    // callback for one leaves 1, and isInPayment is still true.
                    paymentsInProgress.decrementAndGet();

                    Log.i(TAG, "onPayment() called");

                    Object errorVo = args[0];
                    Object purchaseVo = args[1];

                    try
                    {
                        JSONObject responseObject = new JSONObject();
                        responseObject.put(IAP_MESSAGE_KEY_PROVIDER, Provider.SAMSUNG.toString());
                        responseObject.put(IAP_MESSAGE_KEY_OPERATION, Operation.START_PAYMENT.getOperation());
                        responseObject.put(IAP_MESSAGE_KEY_TYPE, "response");
                        responseObject.put(IAP_MESSAGE_KEY_ID, _Id);
                        responseObject.put(IAP_MESSAGE_KEY_PACKAGE, _PackageId);

                        JSONObject payload = new JSONObject();
                        // A null purchase object is sent as an empty string rather than omitted,
                        // so purchaseVo is present in each payment response that gets built.
                        Object theVo = "";
                        if (purchaseVo != null)
                        {
                            theVo = purchaseVoToJsonMethod.invoke(purchaseVo);
                        }
                        payload.put(IAP_MESSAGE_KEY_PAYLOAD_PURCHASE_VO, theVo);
                        payload.put(IAP_MESSAGE_KEY_PAYLOAD_ERROR_VO, errorVoToJson(errorVo));

                        responseObject.put(IAP_MESSAGE_KEY_PAYLOAD, payload);
                        sendIapResponse(responseObject.toString());
                    }
                    catch(Exception e)
                    {
                        Log.e(TAG, "onPayment(): Exception ", e);
                    }
                }
                else
                {
                    Log.e(TAG, "Unknown OnPaymentListenerProxy method: " + method.getName());
                }

                return null;
            }
        }

        /**
         * Each constant's string is both the operation value read from requests and echoed in
         * responses, and it equals the name of the IapHelper method reflected for it below.
         */
        public enum Operation
        {
            SET_OPERATION_MODE("setOperationMode"),
            GET_PRODUCT_DETAILS("getProductsDetails"),
            GET_OWNED_LIST("getOwnedList"),
            START_PAYMENT("startPayment"),
            CONSUME_PURCHASED_ITEMS("consumePurchasedItems");

            public final String operation;

            private Operation(String operation)
            {
                this.operation = operation;
            }

            /**
             * Exact, case-sensitive match: "getOwnedList" gives GET_OWNED_LIST, while
             * "getownedlist" or null throws IllegalArgumentException.
             */
            public static Operation fromString(String mode)
            {
                for (Operation op: Operation.values())
                {
                    if (op.getOperation().equals(mode))
                    {
                        return op;
                    }
                }

                throw new IllegalArgumentException();
            }

            public String getOperation()
            {
                return operation;
            }

            @Override
            public String toString()
            {
                return operation;
            }
        }

        /**
         * Each lookup yields null instead of throwing when the class cannot be loaded; isSupported
         * turns a null in any of these classes into false.
         */
        private static final Class<?> errorVoClass = getClassForName("com.samsung.android.sdk.iap.lib.vo.ErrorVo");
        private static final Class<?> productVoClass = getClassForName("com.samsung.android.sdk.iap.lib.vo.ProductVo");
        private static final Class<?> ownedProductVoClass = getClassForName("com.samsung.android.sdk.iap.lib.vo.OwnedProductVo");
        private static final Class<?> consumeVoClass = getClassForName("com.samsung.android.sdk.iap.lib.vo.ConsumeVo");
        private static final Class<?> purchaseVoClass = getClassForName("com.samsung.android.sdk.iap.lib.vo.PurchaseVo");

        private static final Class<?> onGetProductsDetailsListenerClass = getClassForName("com.samsung.android.sdk.iap.lib.listener.OnGetProductsDetailsListener");
        private static final Class<?> onGetOwnedListListenerClass = getClassForName("com.samsung.android.sdk.iap.lib.listener.OnGetOwnedListListener");
        private static final Class<?> onConsumePurchasedItemsListenerClass = getClassForName("com.samsung.android.sdk.iap.lib.listener.OnConsumePurchasedItemsListener");
        private static final Class<?> onPaymentListenerClass = getClassForName("com.samsung.android.sdk.iap.lib.listener.OnPaymentListener");
        private static final Class<?> operationModeClass = getClassForName("com.samsung.android.sdk.iap.lib.helper.HelperDefine$OperationMode");

        /**
         * Resolved on the outer iapHelperClass with exact parameter types, for example
         * startPayment(String, String, boolean, listener); a null class or a missing method yields
         * null, and isSupported checks each of these five.
         */
        private static final Method setOperationModeMethod = getMethodForName(iapHelperClass, "setOperationMode", operationModeClass);
        private static final Method getProductDetailsMethod = getMethodForName(iapHelperClass, "getProductsDetails", String.class, onGetProductsDetailsListenerClass);
        private static final Method getOwnedListMethod = getMethodForName(iapHelperClass, "getOwnedList", String.class, onGetOwnedListListenerClass);
        private static final Method consumePurchasedItemsMethod = getMethodForName(iapHelperClass, "consumePurchasedItems", String.class, onConsumePurchasedItemsListenerClass);
        private static final Method startPaymentMethod = getMethodForName(iapHelperClass, "startPayment", String.class, String.class, boolean.class, onPaymentListenerClass);

        /**
         * Per-item getJsonString getters used by convertToArrayList and the payment handler; all
         * four are required by isSupported.
         */
        private static final Method productVoToJsonMethod = getMethodForName(productVoClass, "getJsonString");
        private static final Method ownedProductVoToJsonMethod = getMethodForName(ownedProductVoClass, "getJsonString");
        private static final Method consumeVoToJsonMethod = getMethodForName(consumeVoClass, "getJsonString");
        private static final Method purchaseVoToJsonMethod = getMethodForName(purchaseVoClass, "getJsonString");

        /**
         * Static valueOf(String) of the OperationMode enum, invoked with a null receiver in
         * setOperationMode.
         */
        private static final Method operationModeValueOf = getMethodForName(operationModeClass, "valueOf", String.class);

        /**
         * Only the code and message getters are required by isSupported; the details, extra and
         * show-dialog getters may be null, and their readers then fall back to an empty string or
         * false.
         */
        private static final Method getErrorCodeMethod = getMethodForName(errorVoClass, "getErrorCode");
        private static final Method getErrorStringMethod = getMethodForName(errorVoClass, "getErrorString");
        private static final Method getErrorDetailsStringMethod = getMethodForName(errorVoClass, "getErrorDetailsString");
        private static final Method getErrorExtraStringMethod = getMethodForName(errorVoClass, "getExtraString");
        private static final Method getErrorShowDialogMethod = getMethodForName(errorVoClass, "isShowDialog");

        /**
         * Set by initialize(Context); stays false until then, which keeps isSupported false.
         */
        private static boolean hasSamsungPackage = false;

        /**
         * Payments started but not yet answered: incremented in startPayment, decremented in
         * onPayment or when the startPayment call throws.
         */
        private static AtomicInteger paymentsInProgress = new AtomicInteger(0);

        /**
         * Maps each element through the given getter into a JSONArray. A null list gives an empty
         * array; any failure, such as a getter throwing, is logged and gives null.
         */
        private static JSONArray convertToArrayList(List<?> list, Method jsonConversion)
        {
            try
            {
                JSONArray jsonArray = new JSONArray();
                if (list != null)
                {
                    for (Object item: list)
                    {
                        jsonArray.put(jsonConversion.invoke(item));
                    }
                }

                return jsonArray;
            }
            catch (Exception e)
            {
                Log.e(TAG, "convertToArrayList()", e);
            }

            return null;
        }

        /**
         * A null errorVo gives an empty object; otherwise five keys code, message, details, extra
         * and showDialog. If the required code or message getter throws, the error is logged and
         * null is returned, which removes errorVo from the payload.
         */
        private static JSONObject errorVoToJson(Object errorVo)
        {
            try
            {
                JSONObject errorJson = new JSONObject();
                if (errorVo != null)
                {
                    errorJson.put(IAP_MESSAGE_KEY_ERROR_CODE, getErrorCode(errorVo));
                    errorJson.put(IAP_MESSAGE_KEY_ERROR_MESSAGE, getErrorString(errorVo));
                    errorJson.put(IAP_MESSAGE_KEY_ERROR_DETAILS, getDetailErrorString(errorVo));
                    errorJson.put(IAP_MESSAGE_KEY_ERROR_EXTRA, getExtraErrorString(errorVo));
                    errorJson.put(IAP_MESSAGE_KEY_ERROR_SHOW_DIALOG, getShowErrorDialog(errorVo));
                }

                return errorJson;
            }
            catch (Exception e)
            {
                Log.e(TAG, "errorVoToJson()", e);
            }

            return null;
        }

        /**
         * Optional getter: returns an empty string when the method was not found or the call
         * throws, so one absent getter does not fail the whole error object.
         */
        private static String getDetailErrorString(Object errorVo)
        {
            try
            {
                if (getErrorDetailsStringMethod != null)
                {
                    return (String) getErrorDetailsStringMethod.invoke(errorVo);
                }
            }
            catch (Exception e)
            {
                Log.e(TAG, "getDetailErrorString()", e);
            }

            return "";
        }

        /**
         * Neither null-checked nor caught: isSupported requires getErrorCodeMethod before any
         * request runs, and exceptions reach errorVoToJson's catch. The cast unboxes the returned
         * Integer.
         */
        private static int getErrorCode(Object errorVo)
                throws  IllegalAccessException,
                        InvocationTargetException
        {
            return (int) getErrorCodeMethod.invoke(errorVo);
        }

        /**
         * Same rule as getErrorCode: the method is required by isSupported and failures go to the
         * caller.
         */
        private static String getErrorString(Object errorVo)
                throws  IllegalAccessException,
                        InvocationTargetException
        {
            return (String) getErrorStringMethod.invoke(errorVo);
        }

        /**
         * Same fallback as getDetailErrorString for the extra string.
         */
        private static String getExtraErrorString(Object errorVo)
        {
            try
            {
                if (getErrorExtraStringMethod != null)
                {
                    return (String) getErrorExtraStringMethod.invoke(errorVo);
                }
            }
            catch (Exception e)
            {
                Log.e(TAG, "getExtraErrorString()", e);
            }

            return "";
        }

        /**
         * Same fallback rule, giving false when the getter is absent or throws.
         */
        private static boolean getShowErrorDialog(Object errorVo)
        {
            try
            {
                if (getErrorShowDialogMethod != null)
                {
                    return (boolean) getErrorShowDialogMethod.invoke(errorVo);
                }
            }
            catch (Exception e)
            {
                Log.e(TAG, "getShowErrorDialog()", e);
            }

            return false;
        }

        /**
         * Clears the flag, then sets it only if PackageManager finds the store app's package;
         * NameNotFoundException means it is not installed and leaves the flag false.
         */
        public static void initialize(Context context)
        {
            hasSamsungPackage = false;

            PackageManager packageManager = context.getPackageManager();
            try
            {
                packageManager.getPackageInfo("com.sec.android.app.samsungapps", PackageManager.GET_META_DATA);
                hasSamsungPackage = true;
            }
            catch (PackageManager.NameNotFoundException nnfe)
            {
                // Expected
            }
        }

        /**
         * True while at least one payment started by startPayment has had no onPayment yet.
         */
        public static boolean isInPayment()
        {
            return paymentsInProgress.get() > 0;
        }

        /**
         * True only when every required reflected class and method was found, the singleton
         * already holds an IapHelper, and initialize found the store package. handle checks this
         * for each request, and providerFlags uses it for the mask.
         */
        public static boolean isSupported()
        {
            if ((errorVoClass == null) ||
                    (productVoClass == null) ||
                    (ownedProductVoClass == null) ||
                    (consumeVoClass == null) ||
                    (purchaseVoClass == null) ||
                    (onGetProductsDetailsListenerClass == null) ||
                    (onGetOwnedListListenerClass == null) ||
                    (onConsumePurchasedItemsListenerClass == null) ||
                    (onPaymentListenerClass == null) ||
                    (operationModeClass == null) ||
                    (setOperationModeMethod == null) ||
                    (getProductDetailsMethod == null) ||
                    (getOwnedListMethod == null) ||
                    (consumePurchasedItemsMethod == null) ||
                    (startPaymentMethod == null) ||
                    (productVoToJsonMethod == null) ||
                    (ownedProductVoToJsonMethod == null) ||
                    (consumeVoToJsonMethod == null) ||
                    (purchaseVoToJsonMethod == null) ||
                    (operationModeValueOf == null) ||
                    (getErrorCodeMethod == null) ||
                    (getErrorStringMethod == null) ||
                    (getInstance().iapHelper == null) ||
                    (hasSamsungPackage == false))
            {
                return false;
            }

            return true;
        }

        /**
         * Static and non-blocking, unlike the other request methods: it returns once the mode is
         * applied. An unknown mode name makes valueOf throw, which reflection wraps in
         * InvocationTargetException, a ReflectiveOperationException, so the catch below logs it.
         */
        private static void setOperationMode(String jsonMode, Object iapHelper)
        {
            try
            {
                // 1. Use our valueOf(String) method to convert the string to the OperationMode enum
                Object modeEnum = operationModeValueOf.invoke(null, jsonMode);

                // 2. Apply the converted enum value by invoking setOperationMode(OperationMode)
                setOperationModeMethod.invoke(iapHelper, modeEnum);
            }
            catch (ReflectiveOperationException e1)
            {
                Log.e(TAG, "setOperationMode(): failed to convert the operationMode " + jsonMode + " to an enum value", e1);
            }
        }

        /**
         * Starts the SDK call with a proxy listener, then blocks on requestFinishedSemaphore until
         * the proxy's invoke releases it, so handle returns only after the callback ran. If
         * invoking the SDK method throws, the acquire is skipped and no response is sent.
         */
        private void consumePurchasedItems(int id, String packageId, String purchaseIds, Object iapHelper)
        {
            try
            {
                Log.i(TAG, "consumePurchasedItems() Requesting " + purchaseIds);

                Class<?> cls = onConsumePurchasedItemsListenerClass;
                // Proxy.newProxyInstance builds an object implementing the listener interface,
                // which is known only through reflection; its calls go to the handler created here
                // with this request's id and package.
                Object listener = Proxy.newProxyInstance(cls.getClassLoader(), new Class[] { cls }, new OnConsumePurchasedItemsListenerProxy(id, packageId));
                consumePurchasedItemsMethod.invoke(iapHelper, purchaseIds, listener);
                // The semaphore starts with zero permits, so this waits for one release from the
                // listener.
                IAPRequestHandler.requestFinishedSemaphore.acquire();
            }
            catch(Exception e)
            {
                Log.e(TAG, "consumePurchasedItems(): failed to ", e);
            }
        }

        /**
         * Same blocking pattern for product details; the productIds string is passed to the SDK
         * unchanged.
         */
        private void getProductsDetails(int id, String packageId, String productIds, Object iapHelper)
        {
            try
            {
                Class<?> cls = onGetProductsDetailsListenerClass;
                Object listener = Proxy.newProxyInstance(cls.getClassLoader(), new Class[] { cls }, new OnGetProductsDetailsListenerProxy(id, packageId));
                getProductDetailsMethod.invoke(iapHelper, productIds, listener);
                requestFinishedSemaphore.acquire();
            }
            catch(Exception e)
            {
                Log.e(TAG, "getProductsDetails(): failed to ", e);
            }
        }

        /**
         * Same blocking pattern for the owned list; productType is passed to the SDK unchanged.
         */
        private void getOwnedList(int id, String packageId, String productType, Object iapHelper)
        {
            try
            {
                Class<?> cls = onGetOwnedListListenerClass;
                Object listener = Proxy.newProxyInstance(cls.getClassLoader(), new Class[] { cls }, new OnGetOwnedListListenerProxy(id, packageId));
                getOwnedListMethod.invoke(iapHelper, productType, listener);
                requestFinishedSemaphore.acquire();
            }
            catch(Exception e)
            {
                Log.e(TAG, "getOwnedList(): failed to ", e);
            }
        }

        /**
         * Counts the payment before the call so isInPayment is already true while the SDK starts;
         * false is passed as the method's boolean parameter. No wait follows: the result arrives
         * later through OnPaymentListenerProxy.
         */
        private void startPayment(int id, String packageId, String itemId, String passThroughParam, Object iapHelper)
        {
            paymentsInProgress.incrementAndGet();
            try
            {
                Class<?> cls = onPaymentListenerClass;
                Object listener = Proxy.newProxyInstance(cls.getClassLoader(), new Class[] { cls }, new OnPaymentListenerProxy(id, packageId));
                startPaymentMethod.invoke(iapHelper, itemId, passThroughParam, false, listener);
            }
            catch(Exception e)
            {
                Log.e(TAG, "startPayment(): failed to ", e);
                // Balances the increment above so a call that threw does not leave isInPayment
                // true.
                paymentsInProgress.decrementAndGet();
            }
        }

        /**
         * Handle an IAP request.
         * @param iapObject Parsed IAP request from the client.
         * @param iapHelper The IAP helper to use for processing requests.
         * @return True if the request was successfully processed. False if there was some error handling the request.
         */
        public boolean handle(JSONObject iapObject, Object iapHelper)
        {
            // Rechecked for each request, so a handler used before initialize or on a device
            // without the store package returns false at once.
            if (SamsungIAPResponse.isSupported() == false)
            {
                Log.e(TAG, "SamsungIAPResponse.handle(): cannot handle request, as SamsungIAPResponse.isSupported() == false");
                return false;
            }

            try
            {
                // 1. Extract the provider
                String providerString = iapObject.getString(IAP_MESSAGE_KEY_PROVIDER);
                // Only the single Provider value is accepted; any other provider string returns
                // false and sends no response.
                if (!providerString.equals(Provider.SAMSUNG.toString()))
                {
                    Log.e(TAG, "SamsungIAPResponse(): the requested provider '" + providerString + "' is not supported");
                    return false;
                }

                // 2. Extract the payload sub-object
                JSONObject payloadObject = iapObject.getJSONObject(IAP_MESSAGE_KEY_PAYLOAD);

                // 3. Extract the operation type
                Operation operation = Operation.fromString(iapObject.getString(IAP_MESSAGE_KEY_OPERATION));

                // 4. Extract the request ID and package ID
                int id = iapObject.getInt(IAP_MESSAGE_KEY_ID);

                Log.i(TAG, "SamsungIAPResponse() operation=" + operation.toString() + "(), payload=" + payloadObject.toString() + ", id=" + Integer.toString(id));

                // getString throws JSONException for a missing key, so provider, payload,
                // operation, id and package are all required; the catch below turns that into
                // false.
                String packageId = iapObject.getString(IAP_MESSAGE_KEY_PACKAGE);

                // Example: operation "getOwnedList", id 7, package "p" and payload productType "x"
                // call getOwnedList(7, "p", "x", iapHelper), which blocks until the owned list is
                // sent, and handle then returns true.
                switch (operation)
                {
                    case SET_OPERATION_MODE:
                    {
                        setOperationMode(payloadObject.getString(IAP_MESSAGE_KEY_OPERATION_MODE), iapHelper);
                        break;
                    }

                    case GET_PRODUCT_DETAILS:
                    {
                        // productIds is optional; a missing key is passed on as an empty string.
                        getProductsDetails(id, packageId, payloadObject.optString(IAP_MESSAGE_KEY_PRODUCT_IDS, ""), iapHelper);
                        break;
                    }

                    case GET_OWNED_LIST:
                    {
                        // productType is optional and becomes an empty string when missing.
                        getOwnedList(id, packageId, payloadObject.optString(IAP_MESSAGE_KEY_OWNED_PRODUCT_TYPE, ""), iapHelper);
                        break;
                    }

                    case START_PAYMENT:
                    {
                        // itemId is required; passThroughParam is optional and empty when missing.
                        startPayment(id, packageId, payloadObject.getString(IAP_MESSAGE_KEY_PAYMENT_ITEM_ID), payloadObject.optString(IAP_MESSAGE_KEY_PAYMENT_PASSTHROUGH, ""), iapHelper);
                        break;
                    }

                    case CONSUME_PURCHASED_ITEMS:
                    {
                        // purchaseIds is required, so a request without it ends in the
                        // JSONException catch.
                        consumePurchasedItems(id, packageId, payloadObject.getString(IAP_MESSAGE_KEY_PURCHASE_IDS), iapHelper);
                        break;
                    }

                    default:
                    {
                        Log.e(TAG, "unsupported API operation");
                        return false;
                    }
                }
            }
            catch(JSONException e)
            {
                Log.e(TAG, "handle(): JSONException ", e);
                return false;
            }

            // True means the request was parsed and dispatched; failures inside the SDK call are
            // only logged and do not change this.
            return true;
        }
    }

    /**
     * Values of the provider field in requests and responses; toString returns the same string as
     * getProvider.
     */
    public enum Provider
    {
        SAMSUNG("samsung");

        public final String provider;

        private Provider(String provider)
        {
            this.provider = provider;
        }

        /**
         * Exact-match lookup; an unknown or null name throws IllegalArgumentException.
         */
        public static Provider fromString(String providerString)
        {
            for (Provider responseProvider: Provider.values())
            {
                if (responseProvider.getProvider().equals(providerString))
                {
                    return responseProvider;
                }
            }

            throw new IllegalArgumentException();
        }

        public String getProvider()
        {
            return provider;
        }

        @Override
        public String toString()
        {
            return provider;
        }
    }

    private static final String TAG = "IAPRequestHandler";

    private static final String IAP_MESSAGE_KEY_PROVIDER = "provider";
    private static final String IAP_MESSAGE_KEY_OPERATION = "operation";
    private static final String IAP_MESSAGE_KEY_TYPE = "type";
    private static final String IAP_MESSAGE_KEY_ID = "id";
    private static final String IAP_MESSAGE_KEY_PACKAGE = "package";
    private static final String IAP_MESSAGE_KEY_PAYLOAD_OWNED_PRODUCTS = "ownedProducts";
    private static final String IAP_MESSAGE_KEY_PAYLOAD_CONSUME_PRODUCTS = "consumeProducts";
    private static final String IAP_MESSAGE_KEY_PAYLOAD_PRODUCTS = "products";
    private static final String IAP_MESSAGE_KEY_PAYLOAD_PURCHASE_VO = "purchaseVo";
    private static final String IAP_MESSAGE_KEY_PAYLOAD_ERROR_VO = "errorVo";
    private static final String IAP_MESSAGE_KEY_PRODUCT_IDS = "productIds";
    private static final String IAP_MESSAGE_KEY_PURCHASE_IDS = "purchaseIds";
    private static final String IAP_MESSAGE_KEY_OPERATION_MODE = "operationMode";
    private static final String IAP_MESSAGE_KEY_OWNED_PRODUCT_TYPE = "productType";
    private static final String IAP_MESSAGE_KEY_PAYMENT_ITEM_ID = "itemId";
    private static final String IAP_MESSAGE_KEY_PAYMENT_PASSTHROUGH = "passThroughParam";
    private static final String IAP_MESSAGE_KEY_ERROR_CODE = "code";
    private static final String IAP_MESSAGE_KEY_ERROR_MESSAGE = "message";
    private static final String IAP_MESSAGE_KEY_ERROR_DETAILS = "details";
    private static final String IAP_MESSAGE_KEY_ERROR_EXTRA = "extra";
    private static final String IAP_MESSAGE_KEY_ERROR_SHOW_DIALOG = "showDialog";
    private static final String IAP_MESSAGE_KEY_PAYLOAD = "payload";

    /**
     * Eagerly created singleton returned by getInstance; its iapHelper field is the one that
     * requests and support checks read.
     */
    private static IAPRequestHandler _Instance = new IAPRequestHandler();

    /**
     * Null when the IapHelper class cannot be loaded; getIapHelper then returns null and every
     * method lookup on it in SamsungIAPResponse yields null.
     */
    private static final Class<?> iapHelperClass = getClassForName("com.samsung.android.sdk.iap.lib.helper.IapHelper");

    /**
     * Set by initialize; while null, supportsIAP is false and receiveIapRequestMessage drops each
     * message.
     */
    private Object iapHelper = null;

    /**
     * Implemented in native code; receives each response as one JSON string.
     */
    private static native void sendIapResponse(String message);

    /**
     * Zero permits: each blocking request acquires once and its listener releases once, pairing
     * the request thread with its callback.
     */
    private static final Semaphore requestFinishedSemaphore = new Semaphore(0);

    /**
     * Calls the static IapHelper.getInstance(Context) through reflection. A missing class or
     * method gives null; an exception thrown inside getInstance arrives as
     * InvocationTargetException and is left to the caller.
     */
    private Object getIapHelper(Context context)
        throws  IllegalAccessException,
                InvocationTargetException
    {
        if (iapHelperClass != null)
        {
            try
            {
                Method getInstanceMethod = iapHelperClass.getMethod("getInstance", Context.class);
                return getInstanceMethod.invoke(null, context);
            }
            catch (NoSuchMethodException nsme)
            {
                Log.e(TAG, "No IAP helper getInstance", nsme);
            }
        }

        return null;
    }

    /**
     * Public-method lookup, inherited ones included, that logs and returns null for a null class
     * or any lookup failure, so static fields can be built from it without throwing.
     */
    private static Method getMethodForName(Class<?> cls, String methodName, Class<?> ... parameterTypes)
    {
        if (cls != null)
        {
            try
            {
                return cls.getMethod(methodName, parameterTypes);
            }
            catch (Exception e)
            {
                Log.e(TAG, methodName, e);
            }
        }

        return null;
    }

    /**
     * Logs and returns null when the class cannot be found, which the null checks above rely on.
     */
    private static Class<?> getClassForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            Log.e(TAG, className, e);
            return null;
        }
    }

    public static IAPRequestHandler getInstance()
    {
        return _Instance;
    }

    public static boolean isInPayment()
    {
        return SamsungIAPResponse.isInPayment();
    }

    /**
     * Bit mask of usable providers: 0 when unsupported, 0 | 0x01 = 1 when supported.
     */
    public static int providerFlags()
    {
        int flags = 0;
        if (SamsungIAPResponse.isSupported())
        {
            flags |= GLOW_IAP_PROVIDER_BIT_SAMSUNG;
        }

        return flags;
    }

    /**
     * Drops the message before parsing when no IapHelper was obtained. Invalid JSON is logged;
     * handle's boolean result is not used, and for blocking operations this call returns only
     * after the SDK callback ran.
     */
    public static void receiveIapRequestMessage(String message)
    {
        if (!supportsIAP())
        {
            Log.e(TAG, "receiveIapRequestMessage(): IAP not supported");
            return;
        }

        Log.i(TAG, "receiveIapRequestMessage()");

        SamsungIAPResponse iapResponse = new SamsungIAPResponse();

        try
        {
            JSONObject requestObject = new JSONObject(message);
            iapResponse.handle(requestObject, _Instance.iapHelper);
        }
        catch(JSONException e)
        {
            Log.e(TAG, "receiveIapRequestMessage(): JSONException ", e);
        }
    }

    public static boolean supportsIAP()
    {
        return getInstance().iapHelper != null;
    }

    /**
     * Synchronized so concurrent calls cannot both fetch the helper; it returns at once when a
     * helper is already held, while a lookup that yields null leaves iapHelper null so a later
     * call retries. The store-package check runs after each lookup that does not throw.
     */
    public synchronized void initialize(Context context)
    {
        if (iapHelper != null)
        {
            return;
        }

        try
        {
            iapHelper = getIapHelper(context);
            SamsungIAPResponse.initialize(context);

            if (iapHelper != null)
            {
                Log.i(TAG, "initialize() completed");
            }
            else
            {
                Log.e(TAG, "initialize() IapHelper could not be located.");
            }
        }
        catch (final IllegalAccessException e)
        {
            Log.e(TAG, "IllegalAccessException", e);
        }
        catch (final InvocationTargetException e)
        {
            Log.e(TAG, "InvocationTargetException", e);
        }
    }
}
