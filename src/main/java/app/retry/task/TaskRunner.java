/*
 * Empty interface with no methods, implemented by ScheduledTaskRunner.
 */
package app.retry.task;

public interface TaskRunner {
}
