/*
 * Holds one extra key/value pair of a log line exactly as given; both getters return the stored
 * fields unchanged.
 */
package app.session.logs.extra;

/**
 * A log line's extra pair as given.
 */
public class LogRecordImpl implements LogEvent {

    public final String key;
    public final String value;

    public LogRecordImpl(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Same "key : value" form that LogSink writes for each pair.
        return key + " : " + value;
    }
}
