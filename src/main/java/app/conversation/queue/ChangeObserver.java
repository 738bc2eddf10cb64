/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package app.conversation.queue;

public interface ChangeObserver {

}
