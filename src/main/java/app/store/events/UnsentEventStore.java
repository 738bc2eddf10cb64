package app.store.events;

import app.persistence.KeyValueStorage;

import java.util.HashMap;

/**
 * The analytics batches that could not be sent, each under its own id, kept for a retry.
 */
public class UnsentEventStore {

    private static final String KEY = "unsent_analytics_events";

    public final KeyValueStorage storage;

    public UnsentEventStore(KeyValueStorage storage) {
        this.storage = storage;
    }

    /** A copy of the stored batches; an empty map when there are none. */
    @SuppressWarnings("unchecked")
    public HashMap<String, HashMap<String, String>> getUnsentEvents() {
        Object stored = storage.store.get(KEY);
        return stored == null ? new HashMap<String, HashMap<String, String>>()
                : new HashMap<>((HashMap<String, HashMap<String, String>>) stored);
    }

    public void removeEvent(String id) {
        HashMap<String, HashMap<String, String>> events = getUnsentEvents();
        events.remove(id);
        storage.store.set(KEY, events);
    }
}
