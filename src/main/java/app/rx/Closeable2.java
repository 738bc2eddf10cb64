/*
 * Declares one no-argument close method that, unlike java.io.Closeable, throws no checked
 * exception.
 */
package app.rx;

public interface Closeable2 {
    void close();
}
