/*
 * Implements TaskRunner by keeping a ScheduledExecutorService in a final field and adds no
 * methods.
 */
package app.retry.task;

import java.util.concurrent.ScheduledExecutorService;

public class ScheduledTaskRunner implements TaskRunner {
    public final ScheduledExecutorService executor;

    public ScheduledTaskRunner(ScheduledExecutorService executor) {
        this.executor = executor;
    }
}
