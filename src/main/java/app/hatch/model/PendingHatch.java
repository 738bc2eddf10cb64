/*
 * Hatch subclass that adds an id, a local path, a count, a progress value and a completion
 * callback, all fixed at construction.
 */
package app.hatch.model;

import org.threeten.bp.ZonedDateTime;

import rx.functions.Action0;

public class PendingHatch extends Hatch {
    private final String pendingId;
    private final String localPath;
    private final int count;
    private final float progress;
    private final Action0 onComplete;

    /**
     * Calls the empty Hatch constructor implicitly, so createdAt is the only inherited field set
     * here; a changed progress needs a new instance.
     */
    public PendingHatch(String pendingId, String localPath, ZonedDateTime createdAt, int count,
                        float progress, Action0 onComplete) {
        this.pendingId = pendingId;
        this.localPath = localPath;
        this.count = count;
        this.progress = progress;
        this.onComplete = onComplete;
        setCreatedAt(createdAt);
    }

    public String getPendingId() {
        return pendingId;
    }

    public int getCount() {
        return count;
    }

    public float getProgress() {
        return progress;
    }

    /**
     * The callback is only stored and handed out; nothing here invokes it.
     */
    public Action0 getOnComplete() {
        return onComplete;
    }

    public String getLocalPath() {
        return localPath;
    }
}
