package app.session.logs;

import app.session.logs.extra.LogEvent;

/**
 * Where the support code's log lines go, one method per level. Each line has a tag, a message, the
 * throwables that caused it (entries may be null) and extra key/value pairs.
 */
public interface Logger2 {

    void verbose(String tag, String message, Throwable[] throwables, LogEvent[] extras);

    void info(String tag, String message, Throwable[] throwables, LogEvent[] extras);

    void debug(String tag, String message, Throwable[] throwables, LogEvent[] extras);

    void error(String tag, String message, Throwable[] throwables, LogEvent[] extras);

    // The install's settings (SdkInstallTask)
    /** The lowest Android log priority written to logcat. */
    void setDebugLevel(int level);

    /** The lowest level code (2 verbose ... 16 error, 32 fatal) kept for error reports. */
    void setReportingLevel(int level);

    /** How long, in milliseconds, a kept line stays. */
    void setMaxAge(long millis);

    void configure(boolean debugEnabled, boolean reportingEnabled);
}
