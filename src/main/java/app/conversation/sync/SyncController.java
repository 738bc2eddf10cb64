package app.conversation.sync;

/**
 * Whether the user is at work in the conversation on screen (sending); syncs of the conversation
 * read it.
 */
public class SyncController {

    public volatile boolean busy;

    public void setBusy(boolean busy) {
        this.busy = busy;
    }
}
