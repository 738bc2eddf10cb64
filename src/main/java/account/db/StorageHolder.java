/*
 * Holds a reassignable reference to the shared UserDao instance.
 */
package account.db;

public class StorageHolder {
    public UserDao storage;

    public StorageHolder(UserDao storage) {
        this.storage = storage;
    }
}
