package app.retry.platform;

import android.content.Context;

/**
 * The store of the smart-intent trees and their ranking models on the device, made once for the
 * platform (QuaraToRepository) and held by the intent ranker. Its reads and writes (the tree of a
 * user, the model's stats, the trees' and models' tables) come with the smart-intent repository.
 */
public class TreeStore {
    public final Context context;

    public TreeStore(Context context) {
        this.context = context;
    }
}
