/*
 * Decides, for one error, whether a retry follows: it returns a timer that emits after
 * delayMillis, or an Observable.error carrying the throwable. RetryWithDelayFlatMap applies it to
 * each item of an error stream, and every error sharing the AtomicInteger draws on one retry
 * budget.
 */
package app.rx2;

import android.util.Log;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.functions.Func1;

public final class RetryOnErrorFunc implements Func1 {

    public final Func1 shouldRetry;
    public final String tag;
    public final AtomicInteger retryCounter;
    public final int maxRetries;
    public final int delayMillis;

    public RetryOnErrorFunc(Func1 shouldRetry, String tag, AtomicInteger retryCounter, int maxRetries, int delayMillis) {
        this.shouldRetry = shouldRetry;
        this.tag = tag;
        this.retryCounter = retryCounter;
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public final Object call(Object error) {
        Throwable throwable = (Throwable) error;
        Observable<Long> observable;
        // Errors that shouldRetry rejects fail at once and leave the counter untouched.
        if (!(Boolean) shouldRetry.call(throwable)) {
            Log.d("RetryWithDelay", "Cannot retry " + throwable + " for " + tag);
            observable = Observable.error(throwable);
        } else {
            // The shared counter is read and advanced atomically and never reset here. With
            // maxRetries 3, counts 0, 1 and 2 get timers logged as 1 / 3, 2 / 3 and 3 / 3; at
            // count 3 the error is passed on.
            int attempt = retryCounter.getAndIncrement();
            if (attempt < maxRetries) {
                // Only shifts the zero-based count to a one-based number for the log line.
                attempt++;
                Log.d("RetryWithDelay", "Retry " + tag + " " + attempt + " / " + maxRetries);
                observable = Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
            } else {
                Log.d("RetryWithDelay", "Out of retries for " + tag);
                observable = Observable.error(throwable);
            }
        }
        return observable;
    }
}
