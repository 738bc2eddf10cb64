/*
 * Turns a two-element list of Timestamped values into a Pair of one of the values and the time
 * between them in milliseconds.
 */
package app.rx2;

import android.util.Pair;

import java.util.List;

import rx.functions.Func1;
import rx.schedulers.Timestamped;

public final class TimedPairFunc implements Func1 {

    public final boolean reverseOrder;

    public TimedPairFunc(final boolean reverseOrder) {
        this.reverseOrder = reverseOrder;
    }

    @Override
    public Object call(final Object list) {
        int first;
        if (reverseOrder) {
            first = 1;
        } else {
            first = 0;
        }
        Object sentinel = ExceptionUtil.SENTINEL;
        // first ^ 1 picks index 1 normally and index 0 when reversed, so [x at 100, y at 250]
        // gives (y, 150) or, reversed, (x, 150); the gap is always the second timestamp minus the
        // first.
        return new Pair(((Timestamped)((List)list).get(first ^ 0x1)).getValue(), ((Timestamped)((List)list).get(1)).getTimestampMillis() - ((Timestamped)((List)list).get(0)).getTimestampMillis());
    }
}
