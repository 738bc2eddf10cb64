/*
 * Flat-maps each value of an Observable through a RetryWithDelayOnValue built from this
 * transformer's fields. All seven fields are passed through unchanged, so the attempt limit, tag,
 * delay, scheduler, predicate and retry callback are the same for every value.
 */
package app.rx2;

import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action0;
import rx.functions.Func1;

public final class RetryFlatMapTransformer implements Observable.Transformer {

    /**
     * This one counter instance goes to every function built here, so its count is shared by all
     * values and by every Observable this transformer is applied to.
     */
    public final AtomicInteger attemptCounter;

    public final Func1 retryPredicate;

    public final int maxAttempts;

    public final String tag;

    public final int retryDelayMillis;

    public final Scheduler scheduler;

    public final Action0 onRetry;

    public RetryFlatMapTransformer(final AtomicInteger attemptCounter, final Func1 retryPredicate, final int maxAttempts, final String tag, final int retryDelayMillis, final Scheduler scheduler, final Action0 onRetry) {
        this.attemptCounter = attemptCounter;
        this.retryPredicate = retryPredicate;
        this.maxAttempts = maxAttempts;
        this.tag = tag;
        this.retryDelayMillis = retryDelayMillis;
        this.scheduler = scheduler;
        this.onRetry = onRetry;
    }

    @Override
    public Object call(final Object observable) {
        final AtomicInteger attemptCounter = this.attemptCounter;
        final Func1 retryPredicate = this.retryPredicate;
        final int maxAttempts = this.maxAttempts;
        final String tag = this.tag;
        final int retryDelayMillis = this.retryDelayMillis;
        final Scheduler scheduler = this.scheduler;
        final Action0 onRetry = this.onRetry;

        Object sentinel = ExceptionUtil.SENTINEL;
        // A new RetryWithDelayOnValue is created each time the transformer is applied, yet every
        // one receives the same counter, scheduler and callback objects.
        return ((Observable)observable).flatMap(new RetryWithDelayOnValue(attemptCounter, retryPredicate, maxAttempts, tag, retryDelayMillis, scheduler, onRetry));
    }
}
