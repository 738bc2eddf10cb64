/*
 * Transformer that debounces an Observable with a per-item window: RxJava's debounce(Func1) waits
 * on the Observable that a ConditionalTimerFunc returns for each item, built from the stored
 * selector, timeout, unit and scheduler.
 */
package app.rx2;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func1;

public final class DebounceTransformer implements Observable.Transformer {

    public final Func1 selector;
    public final long timeout;
    public final TimeUnit unit;
    public final Scheduler scheduler;

    public DebounceTransformer(Func1 selector, long timeout, TimeUnit unit, Scheduler scheduler) {
        this.selector = selector;
        this.timeout = timeout;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public final Object call(Object observable) {
        // A fresh ConditionalTimerFunc is built for every composed stream, while its four settings
        // stay fixed at construction.
        return ((Observable) observable).debounce(new ConditionalTimerFunc(selector, timeout, unit, scheduler));
    }
}
