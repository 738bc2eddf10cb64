package app.customfield;

import sdk.core.common.platform.StorageHolder;

/**
 * Where the custom issue fields the app sets are kept.
 */
public class IssueFieldStore {

    public final StorageHolder holder;

    public IssueFieldStore(StorageHolder holder) {
        this.holder = holder;
    }
}
