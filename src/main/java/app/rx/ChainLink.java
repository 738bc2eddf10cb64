/*
 * Declares a test of one ChainLink against another, plus a reset operation.
 */
package app.rx;

public interface ChainLink {
    boolean accepts(ChainLink overwriter);

    void reset();
}
