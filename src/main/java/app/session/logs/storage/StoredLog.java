/*
 * Keeps one log line's columns as the log database holds them, each a string fixed at
 * construction.
 */
package app.session.logs.storage;

/**
 * One log line as the log database keeps it.
 */
public class StoredLog {

    public final String timestamp;
    public final String level;
    public final String message;
    public final String stacktrace;
    public final String extras;
    public final String sdkVersion;

    /**
     * Stores each argument as given, without checks, so any column may be null.
     */
    public StoredLog(String timestamp, String level, String message, String stacktrace, String extras, String sdkVersion) {
        this.timestamp = timestamp;
        this.level = level;
        this.message = message;
        this.stacktrace = stacktrace;
        this.extras = extras;
        this.sdkVersion = sdkVersion;
    }
}
