/*
 * Turns errors, invitation tracking data and prepared events into string parameter maps and hands
 * each map to logStreamWithParams, which this abstract class leaves to its subclasses. Errors pass
 * from logException to logError to logExceptionWithTags. That last step drops sign-in errors and
 * selected HTTP failures, then logs the rest on the ANON stream. The static helpers fill device
 * fields from android.os.Build and condense a Throwable into one line, and other classes in the
 * package use them too.
 */
package app.analytics.backend;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import live.hatch.data.LogStream;
import live.hatch.data.analytics.PendingAnalyticsEvent;
import live.hatch.data.invitation.UtmData;
import live.hatch.exceptions.NoUserException;
import live.hatch.exceptions.NotSignedInException;

import app.analytics3.AnalyticsLogger;
import app.imageload.BaseService;
import app.rx2.NetworkUtil;
import app.rx2.ExceptionUtil;

public abstract class AnalyticsEventBase extends BaseService implements AnalyticsLogger {

    /**
     * Puts brand, device, model, product and os_version into params, replacing any values already
     * under those keys.
     */
    public static void putDeviceInfo(Map<String, String> params) {
        params.put("brand", Build.BRAND);
        putDevice(params);
        params.put("model", Build.MODEL);
        putProduct(params);
        params.put("os_version", Build.VERSION.RELEASE);
    }

    public static void putDevice(Map<String, String> params) {
        params.put("device", Build.DEVICE);
    }

    public static void putProduct(Map<String, String> params) {
        params.put("product", Build.PRODUCT);
    }

    /**
     * Joins the class (its toString, so it starts with "class "), the message (the text "null"
     * when absent) and, if a stack trace exists, only the top frame's class, file, method and
     * line, e.g. "class java.lang.IllegalStateException:boom;a.B-B.java-run-42".
     */
    public static String describeThrowable(Throwable error) {
        String summary = error.getClass() + ":" + error.getMessage();
        StackTraceElement[] stackTrace = error.getStackTrace();
        if (stackTrace != null && stackTrace.length > 0) {
            StackTraceElement trace = stackTrace[0];
            summary += ";" + trace.getClassName() + "-" + trace.getFileName() + "-"
                    + trace.getMethodName() + "-" + trace.getLineNumber();
        }
        return summary;
    }

    /**
     * Skips null values so an absent UTM field leaves no key, since HashMap would otherwise store
     * the null.
     */
    private static void putIfNotNull(Map<String, String> storage,
                                     String key,
                                     String value) {
        if (value != null) {
            storage.put(key, value);
        }
    }

    @Override
    public void logException(Throwable error) {
        this.logError(error,
                null,
                null);
    }

    @Override
    public void logExceptionWithTags(Throwable error,
                                     String eventName,
                                     String breadcrumb,
                                     Map<String, String> extraParams) {
        // Unwraps through ExceptionUtil.unwrapRuntime first, so the skip checks and the summary
        // both use the unwrapped error.
        Throwable actualError = ExceptionUtil.unwrapRuntime(error);

        // Missing-user and not-signed-in errors, and errors carrying HTTP code 465 or 480, are
        // dropped without any log record.
        if (actualError instanceof NoUserException ||
                NetworkUtil.hasHttpCode(actualError,
                        465) ||
                NetworkUtil.hasHttpCode(actualError,
                        480) ||
                actualError instanceof NotSignedInException) {
            return;
        }

        String summary = describeThrowable(actualError);

        Map<String, String> params = new HashMap<>(2);
        params.put("message", summary);
        params.put("class", actualError.getClass().getName());

        if (breadcrumb != null) {
            params.put("context", breadcrumb);
        }

        // Extra params are added last, so they can override message, class or context.
        if (extraParams != null) {
            params.putAll(extraParams);
        }

        this.logStreamWithParams(LogStream.ANON,
                eventName,
                params);
    }

    /**
     * Errors logged this way always use the event name ACTIVITY_CLIENT_ERROR, with message stored
     * as the context parameter.
     */
    @Override
    public void logError(Throwable error,
                         String message,
                         Map<String, String> extraParams) {
        this.logExceptionWithTags(error,
                "ACTIVITY_CLIENT_ERROR",
                message,
                extraParams);
    }

    @Override
    public void trackInvitation(String reason,
                                UtmData trackingData,
                                Map<String, String> extraParams) {
        // trackingData is dereferenced without a check, so it must be non-null; extraParams, added
        // last, may override any UTM key.
        Map<String, String> params = new HashMap<>(10);
        params.put("context", reason);
        putIfNotNull(params,
                "utmSource",
                trackingData.getSource());
        putIfNotNull(params,
                "utmMedium",
                trackingData.getMedium());
        putIfNotNull(params,
                "utmCampaign",
                trackingData.getCampaign());
        putIfNotNull(params,
                "utmTerm",
                trackingData.getTerm());
        putIfNotNull(params,
                "utmContent",
                trackingData.getContent());
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        this.logStreamWithParams(LogStream.ANON,
                "ACTIVITY_TRACK_CAMPAIGN",
                params);
    }

    @Override
    public void trackEvent(PendingAnalyticsEvent analyticsEvent) {
        logStreamWithParams(analyticsEvent.getLogStream(),
                analyticsEvent.getEventName(),
                analyticsEvent.getProperties());
    }
}
