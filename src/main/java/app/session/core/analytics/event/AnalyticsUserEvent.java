package app.session.core.analytics.event;

/**
 * The analytics event id an older SDK version kept for a user identifier.
 */
public class AnalyticsUserEvent {

    public final String identifier;
    public final String eventId;

    public AnalyticsUserEvent(String identifier, String eventId) {
        this.identifier = identifier;
        this.eventId = eventId;
    }
}
