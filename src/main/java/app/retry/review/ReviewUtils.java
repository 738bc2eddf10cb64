package app.retry.review;

import java.text.SimpleDateFormat;

import app.version.ValuePair;
import sdk.core.common.platform.AppConfig;
import sdk.core.common.util.TimestampSample;
import java.util.Locale;

/**
 * Date and time helpers of the support code.
 */
public final class ReviewUtils {

    /** The format of the "timestamp" parameter every request carries. */
    public static final TimestampSample timestampSample = new TimestampSample();

    private ReviewUtils() {
    }

    /** A formatter (and parser) for pattern in locale. */
    public static SimpleDateFormat dateFormat(String pattern, Locale locale) {
        return new SimpleDateFormat(pattern, locale);
    }

    /** Milliseconds since the epoch of a server time in seconds, such as "1500000000.123". */
    public static long toEpochMillis(String seconds) {
        return (long) (Double.parseDouble(seconds) * 1000);
    }

    /** Like {@link #toEpochMillis}, but a missing or unreadable time gives 0. */
    public static long parseTimestamp(String seconds) {
        if (seconds == null) {
            return 0;
        }
        try {
            return toEpochMillis(seconds);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The current time in epoch milliseconds, corrected by the platform's clock skew. */
    public static long nowMillis(AppConfig appConfig) {
        return (long) (appConfig.getTimeSync().now() * 1000);
    }

    /**
     * The current time corrected by the platform's clock skew, as the server writes times (seconds
     * with three decimals) and in epoch milliseconds.
     */
    public static ValuePair<String, Long> getTimestampPair(AppConfig appConfig) {
        double seconds = appConfig.getTimeSync().now();
        return new ValuePair<>(timestampSample.format(seconds), (long) (seconds * 1000));
    }
}
