/*
 * Constant names of the five standard UTM query parameters, plus a list of them in a fixed order.
 */
package o.a.f.tracking;

import java.util.Arrays;
import java.util.List;

public final class UtmParams {
    public static final String UTM_SOURCE = "utm_source";
    public static final String UTM_MEDIUM = "utm_medium";
    public static final String UTM_CAMPAIGN = "utm_campaign";
    public static final String UTM_TERM = "utm_term";
    public static final String UTM_CONTENT = "utm_content";

    /**
     * Arrays.asList returns a fixed-size list, so calling add or remove on it throws
     * UnsupportedOperationException, while set still replaces elements.
     */
    public static final List<String> UTM_PARAMETERS = Arrays.asList(UTM_SOURCE, UTM_MEDIUM, UTM_CAMPAIGN, UTM_TERM, UTM_CONTENT);
}
