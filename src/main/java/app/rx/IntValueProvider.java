/*
 * Supplies a single int value on request.
 */
package app.rx;

public interface IntValueProvider {
    int getIntValue();
}
