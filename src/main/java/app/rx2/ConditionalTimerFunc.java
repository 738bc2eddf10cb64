/*
 * Maps each item to a one-shot Observable.timer when the predicate accepts it, and to an empty
 * Observable otherwise. A flatMap over it therefore emits a single tick after the delay, on the
 * given scheduler, only for accepted items.
 */
package app.rx2;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func1;

public final class ConditionalTimerFunc implements Func1 {

    public final Func1 predicate;

    public final long delay;

    public final TimeUnit timeUnit;

    public final Scheduler scheduler;

    public ConditionalTimerFunc(final Func1 predicate, final long delay, final TimeUnit timeUnit, final Scheduler scheduler) {
        this.predicate = predicate;
        this.delay = delay;
        this.timeUnit = timeUnit;
        this.scheduler = scheduler;
    }

    @Override
    public Object call(final Object item) {
        final Func1 predicate = this.predicate;
        final long delay = this.delay;
        final TimeUnit timeUnit = this.timeUnit;
        final Scheduler scheduler = this.scheduler;

        Object sentinel = ExceptionUtil.SENTINEL;
        // The predicate must return a Boolean; a null result throws when it is unboxed.
        if (((Boolean)predicate.call(item)).booleanValue()) {
            return Observable.timer(delay, timeUnit, scheduler);
        }
        return Observable.empty();
    }
}
