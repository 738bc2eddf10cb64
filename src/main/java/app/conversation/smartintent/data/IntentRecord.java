package app.conversation.smartintent.data;

/**
 * One intent of a smart-intent tree as it is stored: its local id (the id the sheet's nodes carry), the id the
 * server knows it by, its parent (the root intent of a leaf; null for a root intent) and its label.
 */
public class IntentRecord {

    public final long localId;

    public final String serverId;

    public final Long parentId;

    public final String label;

    public IntentRecord(long localId, String serverId, Long parentId, String label) {
        this.localId = localId;
        this.serverId = serverId;
        this.parentId = parentId;
        this.label = label;
    }
}
