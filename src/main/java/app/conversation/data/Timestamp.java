/*
 * Immutable wrapper around one long timestamp value.
 */
package app.conversation.data;

public class Timestamp {
    public final long timestamp;

    public Timestamp(long createdAt) {
        this.timestamp = createdAt;
    }
}
