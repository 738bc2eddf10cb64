/*
 * Turns a zero-based retry count into the milliseconds left before deadlineMillis, one second per
 * attempt and floored at zero; count 2 with a deadline of 5000 gives 2000.
 */
package app.rx2;

import rx.functions.Func1;

public final class BackoffDelayFunc implements Func1 {

    public final long deadlineMillis;

    public BackoffDelayFunc(final long deadlineMillis) {
        this.deadlineMillis = deadlineMillis;
    }

    @Override
    public Object call(final Object retryCount) {

        return Math.max(0L, this.deadlineMillis - ((Long)retryCount + 1L) * 1000L);
    }
}
