package app.analytics.event;

import com.helpshift.analytics.AnalyticsEventType;

import java.util.Map;

/**
 * One analytics event: its id, kind, extra data (may be null) and time (seconds, as text).
 */
public class AnalyticsEvent {

    public final String eventId;
    public final AnalyticsEventType type;
    public final Map<String, Object> data;
    public final String time;

    public AnalyticsEvent(String eventId, AnalyticsEventType type, Map<String, Object> data, String time) {
        this.eventId = eventId;
        this.type = type;
        this.data = data;
        this.time = time;
    }
}
