package app.observable;

/**
 * Told each new value of what it observes.
 */
public interface Observer<T> {

    void accept(T value);
}
