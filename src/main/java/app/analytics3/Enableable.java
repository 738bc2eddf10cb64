/*
 * Anything that can be switched on or off with one boolean.
 */
package app.analytics3;

public interface Enableable {
    void setEnabled(boolean value);
}
