/*
 * Switch function for a Boolean stream. True yields an Observable.interval on the stored scheduler
 * whose period is policy.getAttempts() milliseconds. False yields Observable.never(), so no ticks
 * arrive.
 */
package app.rx;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func1;

public final class IntervalWhenTrue implements Func1 {
    public final Scheduler scheduler;
    public final RetryPolicy policy;

    public IntervalWhenTrue(RetryPolicy policy, Scheduler scheduler) {
        this.policy = policy;
        this.scheduler = scheduler;
    }

    @Override
    public final Object call(Object obj) {
        RetryPolicy retryPolicy = this.policy;
        Scheduler scheduler = this.scheduler;
        return ((Boolean) obj).booleanValue() ? Observable.interval(retryPolicy.getAttempts(), TimeUnit.MILLISECONDS, scheduler) : Observable.never();
    }
}
