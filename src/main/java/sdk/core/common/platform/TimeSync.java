package sdk.core.common.platform;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The device clock's correction against the server's (the skew, in seconds, that a 422 answer
 * reports), the ETags of the routes fetched conditionally and the ids of the requests sent since
 * the server's idempotency cache was last cleared.
 */
public class TimeSync {

    private volatile float clockSkew;
    private final Map<String, String> etags = new HashMap<>();
    public final Set<String> pendingRequestIds = Collections.synchronizedSet(new HashSet<String>());

    public void setClockSkew(float clockSkew) {
        this.clockSkew = clockSkew;
    }

    public float getClockSkew() {
        return clockSkew;
    }

    /** The current time in seconds, corrected by the skew. */
    public double now() {
        return System.currentTimeMillis() / 1000.0 + clockSkew;
    }

    /** Seconds between two fetches of the config. */
    public float getSyncInterval() {
        return 60f;
    }

    public synchronized void saveEtag(String route, String etag) {
        etags.put(route, etag);
    }

    public synchronized String getEtag(String route) {
        return etags.get(route);
    }

    /** Forgets the route's ETag, so its next fetch is not conditional. */
    public synchronized void removeEtag(String route) {
        etags.remove(route);
    }
}
