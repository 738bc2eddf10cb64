package sdk.core.common.util;

import java.util.Locale;

/**
 * Writes a time in seconds the way the server reads request timestamps: seconds with three
 * decimals, in the US locale whatever the device's.
 */
public class TimestampSample {

    public String format(double seconds) {
        return String.format(Locale.US, "%.3f", seconds);
    }
}
