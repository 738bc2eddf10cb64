package app.logger;

import java.util.HashMap;
import java.util.Map;

import app.session.logs.Logger2;

/**
 * The support code's log stores by name, one per name for the process; lock guards their creation.
 */
public final class LogStoreRegistry {
    public static final Object lock = new Object();
    public static final Map<String, Logger2> stores = new HashMap<>();

    private LogStoreRegistry() {
    }
}
