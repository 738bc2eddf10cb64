/*
 * Func1 over an Observable of errors, shaped as retryWhen expects, that flatMaps each error
 * through a RetryOnErrorFunc with the same settings.
 */
package app.rx2;

import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.functions.Func1;

public final class RetryWithDelayFlatMap implements Func1 {

    public final Func1 shouldRetry;
    public final String tag;
    public final AtomicInteger retryCounter;
    public final int maxRetries;
    public final int delayMillis;

    public RetryWithDelayFlatMap(Func1 shouldRetry, String tag, AtomicInteger retryCounter, int maxRetries, int delayMillis) {
        this.shouldRetry = shouldRetry;
        this.tag = tag;
        this.retryCounter = retryCounter;
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public final Object call(Object errors) {
        // A new RetryOnErrorFunc is made per call, but the AtomicInteger reference is passed on,
        // so the count carries across calls and is shared with anyone else holding it.
        return ((Observable) errors).flatMap(new RetryOnErrorFunc(shouldRetry, tag, retryCounter, maxRetries, delayMillis));
    }
}
