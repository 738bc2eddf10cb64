/*
 * When run, posts the wrapped task to the executor's main-thread handler instead of running it
 * here.
 */
package app.executor;

public class HandlerPostRunnable implements Runnable {
    public final HandlerExecutor executor;
    public final Runnable task;

    public HandlerPostRunnable(HandlerExecutor executor, Runnable task) {
        this.executor = executor;
        this.task = task;
    }

    @Override
    public void run() {
        this.executor.mainHandler.post(this.task);
    }
}
