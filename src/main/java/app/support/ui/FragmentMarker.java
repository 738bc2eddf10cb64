/*
 * Empty marker interface; implementing it adds no methods to a class.
 */
package app.support.ui;

public interface FragmentMarker {
}
