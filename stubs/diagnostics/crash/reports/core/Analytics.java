// Stand-in for the crash-report facade DebugService uses (diagnostics.crash.reports.core.Analytics):
// not served by any registry; only what the app calls. Keys and log lines are kept in memory and go to Timber.
package diagnostics.crash.reports.core;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import timber.log.Timber;

public class Analytics {
    private static final Analytics INSTANCE = new Analytics();

    public final Core core = new Core();
    /** Log lines in the order written; a crash report would carry them. */
    public final List<String> lines = new CopyOnWriteArrayList<>();

    /** One reporter per process, so every caller writes into the same report. */
    public static Analytics create() {
        return INSTANCE;
    }

    public void log(String message) {
        lines.add(message);
        Timber.tag("CrashReport").i(message);
    }

    public static class Core {
        /** Custom keys; a later value replaces the earlier one. */
        public final Map<String, String> values = new ConcurrentHashMap<>();

        public void storeValue(String key, String value) {
            values.put(key, value);
            Timber.tag("CrashReport").d("%s = %s", key, value);
        }
    }
}
