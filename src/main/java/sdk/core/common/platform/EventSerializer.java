package sdk.core.common.platform;

import app.analytics.event.AnalyticsEvent;

import org.json.JSONArray;

import java.util.List;

/**
 * Writes analytics events as the events route takes them.
 */
public interface EventSerializer {

    String serializeEvents(List<AnalyticsEvent> events);

    /** The values as a JSON array, as the events' data carries lists (e.g. ["12"]). */
    default String serialize(List<?> values) {
        return new JSONArray(values).toString();
    }
}
