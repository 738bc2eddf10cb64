package app.persistence;

/**
 * A part of the support settings (the SDK's, a component's) kept in a {@link KeyValueStore}.
 */
public class KeyValueStorage {

    public final KeyValueStore store;

    public KeyValueStorage(KeyValueStore store) {
        this.store = store;
    }
}
