package app.version;

/**
 * Whether an item is kept by a filter.
 */
public interface Predicate<T> {

    boolean test(T item);
}
