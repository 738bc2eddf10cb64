/*
 * Immutable triple of text, time and count, filled by position from the constructor's key,
 * timestamp and serverId.
 */
package app.conversation.data;

public class Snapshot {
    public final String text;
    public final long time;
    public final int count;

    public Snapshot(String key, long timestamp, int serverId) {
        this.text = key;
        this.time = timestamp;
        this.count = serverId;
    }
}
