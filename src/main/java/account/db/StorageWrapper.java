/*
 * Wraps a KeyValueStorage in a final field that cannot be reassigned.
 */
package account.db;

import app.persistence.KeyValueStorage;

public class StorageWrapper {

    public final KeyValueStorage storage;

    public StorageWrapper(KeyValueStorage storage) {
        this.storage = storage;
    }
}
