/*
 * Declares no methods and only types the host that option searches receive.
 */
package app.conversation.queue;

public interface ViewHost {

}
