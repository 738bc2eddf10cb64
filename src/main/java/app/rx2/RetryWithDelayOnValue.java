/*
 * Per-value retry decision for a stream of Result2 items. Null results, results with data and
 * non-retryable failures pass on through just, while a retryable failure within budget becomes a
 * delayed Observable that runs onRetry and never emits, so the failed value itself is not passed
 * on. The shared counter counts consecutive retryable failures and resets on any null result or
 * result with data.
 */
package app.rx2;

import android.util.Log;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.data.Result2;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action0;
import rx.functions.Func1;

public final class RetryWithDelayOnValue implements Func1 {

    public final AtomicInteger retryCounter;
    public final Func1 shouldRetry;
    public final int maxRetries;
    public final String tag;
    public final int delayMillis;
    public final Scheduler scheduler;
    public final Action0 onRetry;

    public RetryWithDelayOnValue(AtomicInteger retryCounter, Func1 shouldRetry, int maxRetries, String tag, int delayMillis, Scheduler scheduler, Action0 onRetry) {
        this.retryCounter = retryCounter;
        this.shouldRetry = shouldRetry;
        this.maxRetries = maxRetries;
        this.tag = tag;
        this.delayMillis = delayMillis;
        this.scheduler = scheduler;
        this.onRetry = onRetry;
    }

    @Override
    public final Object call(Object value) {
        Result2<?> result = (Result2<?>) value;
        Observable observable;
        // Null counts as success here, reaching the reset branch rather than shouldRetry.
        if (result != null && !result.hasData()) {
            // Only the failure's error is tested; a rejected error passes the failed result on
            // without touching the counter.
            if (!(Boolean) shouldRetry.call(result.getError())) {
                observable = Observable.just(result);
            } else {
                // With maxRetries 2: a failure at count 0 retries (1 / 2), at count 1 retries (2 /
                // 2), and at count 2 is passed on as out of retries.
                int attempt = retryCounter.getAndIncrement();
                if (attempt < maxRetries) {
                    attempt++;
                    Log.d("RetryWithDelay", "Retry " + tag + " " + attempt + " / " + maxRetries);
                    // The timer runs on the given scheduler; when it fires, RunThenNeverFunc calls
                    // onRetry once and switches to Observable.never().
                    observable = Observable.timer(delayMillis, TimeUnit.MILLISECONDS, scheduler)
                            .switchMap(new RunThenNeverFunc(onRetry));
                } else {
                    Log.d("RetryWithDelay", "Out of retries for " + tag);
                    observable = Observable.just(result);
                }
            }
        } else {
            // Resetting on success gives each later run of failures a full budget again.
            retryCounter.set(0);
            observable = Observable.just(result);
        }
        return observable;
    }
}
