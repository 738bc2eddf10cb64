/*
 * Wraps a single event name so Gson serializes it as a JSON object with one event key.
 */
package app.analytics2;

import com.google.gson.annotations.SerializedName;

public class EventName {
    @SerializedName(value = "event")
    private final String event;

    public String getEvent() {
        return this.event;
    }

    public EventName(String event) {
        this.event = event;
    }
}
