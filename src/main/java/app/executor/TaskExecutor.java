/*
 * Declares no methods; HandlerExecutor implements it.
 */
package app.executor;

public interface TaskExecutor {
}
