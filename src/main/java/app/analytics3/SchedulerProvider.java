package app.analytics3;

import rx.Scheduler;

/*
 * Provides schedule to use with rx observables
 */
public interface SchedulerProvider {
    /**
     * Pick the compute scheduler for CPU work, the I/O one for blocking calls.
     */
    Scheduler getComputeScheduler();

    Scheduler getIoScheduler();
}
