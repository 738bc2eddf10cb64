package app.retry.task;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * TaskWrapper that ensures the task is executed only if the task
 * is not currently running.
 *
 */
public class OnceTask extends BaseTask {
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final BaseTask task;

    public OnceTask(BaseTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // A call made while the task runs returns at once, dropped rather than queued.
        if (started.compareAndSet(false, true)) {
            try {
                task.run();
            } finally {
                // Reset in finally so a task that throws can still run again.
                started.set(false);
            }
        }
    }
}
