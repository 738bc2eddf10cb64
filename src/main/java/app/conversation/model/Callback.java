/*
 * Declares an empty interface with no methods for types to implement.
 */
package app.conversation.model;

public interface Callback {
}
