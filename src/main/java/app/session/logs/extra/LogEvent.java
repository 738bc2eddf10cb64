package app.session.logs.extra;

/**
 * One extra key/value pair of a log line.
 */
public interface LogEvent {

    String getKey();

    String getValue();
}
