/*
 * Plain holder of settings values. The Integer fields are boxed and may be null, and entries is
 * stored as the same list reference the caller passed.
 */
package app.model;

import app.version.ValuePair;

import java.util.List;

public class Settings2 {
    public final boolean enabled;
    public final Integer limit, offset, retries;
    public final List<ValuePair<String, Double>> entries;

    public Settings2(boolean enabled, Integer limit, Integer offset, Integer retries, List<ValuePair<String, Double>> entries) {
        this.enabled = enabled;
        this.limit = limit;
        this.offset = offset;
        this.retries = retries;
        this.entries = entries;
    }
}
