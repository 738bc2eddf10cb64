package sdk.core.common.platform;

import app.analytics.event.AnalyticsEvent;

import java.util.List;

/**
 * Writes analytics events as the events route takes them.
 */
public interface EventSerializer {

    String serializeEvents(List<AnalyticsEvent> events);
}
