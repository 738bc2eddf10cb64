package app.session.logs.extra;

import java.util.List;

/**
 * Turns a log line's extra pairs into the text stored with it; set once logging is installed
 * (extras are only built while a sink is set).
 */
public class LogSink {

    public String format(List<LogEvent> extras) {
        StringBuilder text = new StringBuilder();
        for (LogEvent extra : extras) {
            if (extra == null) {
                continue;
            }
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(extra.getKey()).append(" : ").append(extra.getValue());
        }
        return text.toString();
    }
}
