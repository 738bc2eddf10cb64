/*
 * Resubscribes to the source through retryWhen, handing the stream of errors to a
 * RetryWithDelayFlatMap built from the predicate, tag, attempt counter, attempt limit and base
 * delay. Retrying continues for as long as the Observable that function returns keeps emitting.
 */
package app.rx2;

import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.functions.Func1;

public final class RetryWhenTransformer implements Observable.Transformer {

    public final Func1 predicate;

    public final String tag;

    /**
     * The same counter instance is passed on, so its state carries across every resubscription and
     * every Observable this transformer wraps.
     */
    public final AtomicInteger attemptCounter;

    public final int maxAttempts;

    public final int baseDelayMillis;

    public RetryWhenTransformer(final Func1 predicate, final String tag, final AtomicInteger attemptCounter, final int maxAttempts, final int baseDelayMillis) {
        this.predicate = predicate;
        this.tag = tag;
        this.attemptCounter = attemptCounter;
        this.maxAttempts = maxAttempts;
        this.baseDelayMillis = baseDelayMillis;
    }

    @Override
    public Object call(final Object observable) {
        final Func1 predicate = this.predicate;
        final String tag = this.tag;
        final AtomicInteger attemptCounter = this.attemptCounter;
        final int maxAttempts = this.maxAttempts;
        final int baseDelayMillis = this.baseDelayMillis;

        Object sentinel = ExceptionUtil.SENTINEL;
        return ((Observable)observable).retryWhen(new RetryWithDelayFlatMap(predicate, tag, attemptCounter, maxAttempts, baseDelayMillis));
    }
}
