// Stand-in for the crash-report facade DebugService uses (diagnostics.crash.reports.core.Analytics):
// not served by any registry; only what the app calls. Keys and messages go to Timber.
package diagnostics.crash.reports.core;

import timber.log.Timber;

public class Analytics {
    public final Core core = new Core();

    public static Analytics create() {
        return new Analytics();
    }

    public void log(String message) {
        Timber.tag("CrashReport").i(message);
    }

    public static class Core {
        public void storeValue(String key, String value) {
            Timber.tag("CrashReport").d("%s = %s", key, value);
        }
    }
}
