/*
 * Immutable pair of a visibility flag and a time, filled by constructor argument position.
 */
package app.conversation.data;

public class TimedFlag {
    public final boolean visible;
    public final long updatedAt;

    public TimedFlag(boolean flag, long scrollTargetId) {
        this.visible = flag;
        this.updatedAt = scrollTargetId;
    }
}
