/*
 * Holds one attachment entry with a fixed key and timestamp and a changeable label, payload,
 * count, flag and size. The two constructors differ only in which of label or payload they set;
 * the other stays null.
 */
package app.conversation.data;

public class Attachment {
    public int count;
    public final String key;
    public final Long timestamp;
    public String label;
    public Object payload;
    public boolean flagged;
    /** The picked file's size in bytes, null when not known. */
    public Long size;

    public Attachment(String label, String key, Long timestamp) {
        this.label = label;
        this.key = key;
        this.timestamp = timestamp;
    }

    public Attachment(Object payload, String key, Long timestamp) {
        this.payload = payload;
        this.key = key;
        this.timestamp = timestamp;
    }
}
