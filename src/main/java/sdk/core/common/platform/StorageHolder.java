package sdk.core.common.platform;

import app.persistence.KeyValueStorage;

/**
 * The settings storage a component keeps its values in.
 */
public class StorageHolder {

    public final KeyValueStorage storage;

    public StorageHolder(KeyValueStorage storage) {
        this.storage = storage;
    }
}
