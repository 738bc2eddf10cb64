/*
 * Abstract base for intent containers, holding a key that is set once at construction.
 */
package app.quarato.model;

public abstract class IntentBase {

    public final String key;

    public IntentBase(String key) {
        this.key = key;
    }
}
