/*
 * Empty type for the sheet's host; callers cast it to ConversationalFragment.
 */
package app.support.quarato;

public interface ConversationHost {
}
