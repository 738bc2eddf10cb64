/*
 * Holds two values, set once at construction and never reassigned afterwards.
 */
package app.version;

/**
 * Two values kept together.
 */
public class ValuePair<A, B> {

    public final A first;
    public final B second;

    public ValuePair(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
