package app.logger;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.session.logs.Logger2;
import app.session.logs.extra.LogEvent;
import app.session.logs.extra.LogSink;
import app.session.logs.storage.StoredLog;
import app.session.HelpshiftUtils;

/**
 * The support code's log: lines at or above the debug level go to logcat while debug logging is on;
 * lines at or above the reporting level are kept (with the SDK version) for error reports while
 * reporting is on, and kept lines older than the max age are dropped.
 */
public class LogStore implements Logger2 {
    private static final int VERBOSE = 2;
    private static final int INFO = 4;
    private static final int DEBUG = 8;
    private static final int ERROR = 16;

    public final Context context;
    public final String name;
    public final String sdkVersion;
    private final List<StoredLog> kept = new ArrayList<>();
    private final List<Long> keptAt = new ArrayList<>();
    private int debugLevel = Log.INFO;
    private int reportingLevel = Integer.MAX_VALUE;
    private long maxAge = Long.MAX_VALUE;
    private boolean debugEnabled;
    private boolean reportingEnabled;

    public LogStore(Context context, String name, String sdkVersion) {
        this.context = context;
        this.name = name;
        this.sdkVersion = sdkVersion;
    }

    /** The lowest Android log priority (Log.VERBOSE, Log.INFO, ...) that goes to logcat. */
    public synchronized void setDebugLevel(int level) {
        debugLevel = level;
    }

    /** The lowest level code (2 verbose ... 16 error, 32 fatal) kept for reports. */
    public synchronized void setReportingLevel(int level) {
        reportingLevel = level;
    }

    /** How long, in milliseconds, a kept line stays. */
    public synchronized void setMaxAge(long millis) {
        maxAge = millis;
    }

    public synchronized void configure(boolean debugEnabled, boolean reportingEnabled) {
        this.debugEnabled = debugEnabled;
        this.reportingEnabled = reportingEnabled;
    }

    /** The kept lines, oldest first. */
    public synchronized List<StoredLog> getLogs() {
        prune(System.currentTimeMillis());
        return new ArrayList<>(kept);
    }

    @Override
    public void verbose(String tag, String message, Throwable[] throwables, LogEvent[] extras) {
        write(VERBOSE, Log.VERBOSE, tag, message, throwables, extras);
    }

    @Override
    public void info(String tag, String message, Throwable[] throwables, LogEvent[] extras) {
        write(INFO, Log.INFO, tag, message, throwables, extras);
    }

    @Override
    public void debug(String tag, String message, Throwable[] throwables, LogEvent[] extras) {
        write(DEBUG, Log.DEBUG, tag, message, throwables, extras);
    }

    @Override
    public void error(String tag, String message, Throwable[] throwables, LogEvent[] extras) {
        write(ERROR, Log.ERROR, tag, message, throwables, extras);
    }

    private synchronized void write(int level, int priority, String tag, String message, Throwable[] throwables, LogEvent[] extras) {
        StringBuilder trace = new StringBuilder();
        if (throwables != null) {
            for (Throwable throwable : throwables) {
                if (throwable != null) {
                    trace.append(Log.getStackTraceString(throwable));
                }
            }
        }
        if (debugEnabled && priority >= debugLevel) {
            Log.println(priority, tag, trace.length() == 0 ? String.valueOf(message) : message + "\n" + trace);
        }
        if (reportingEnabled && level >= reportingLevel) {
            long now = System.currentTimeMillis();
            LogSink sink = HelpshiftUtils.logSink;
            String extraText = sink != null && extras != null ? sink.format(Arrays.asList(extras)) : "";
            kept.add(new StoredLog(String.valueOf(now), String.valueOf(level), message, trace.toString(), extraText, sdkVersion));
            keptAt.add(now);
            prune(now);
        }
    }

    private void prune(long now) {
        while (!keptAt.isEmpty() && now - keptAt.get(0) > maxAge) {
            keptAt.remove(0);
            kept.remove(0);
        }
    }
}
