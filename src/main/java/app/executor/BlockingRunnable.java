/*
 * Runs the wrapped task while holding lock, then in every case sets finished and wakes all threads
 * waiting on lock.
 */
package app.executor;

public class BlockingRunnable implements Runnable {
    public final Object lock = new Object();
    public final Runnable task;
    public boolean finished;

    public BlockingRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        synchronized (this.lock) {
            try {
                this.task.run();
            } finally {
                this.finished = true;
                this.lock.notifyAll();
            }
        }
    }

}
