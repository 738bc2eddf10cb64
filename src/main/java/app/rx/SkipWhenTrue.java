/*
 * Maps a Boolean to an empty Observable when it is true and to the fixed fallback Observable when
 * it is false. A null item throws NullPointerException when unboxed.
 */
package app.rx;

import rx.Observable;
import rx.functions.Func1;

public final class SkipWhenTrue implements Func1 {
    public SkipWhenTrue(Observable fallback) {
        this.fallback = fallback;
    }

    @Override
    public final Object call(Object dismiss) {
        Observable fallback = this.fallback;
        boolean skip = (Boolean) dismiss;
        return skip ? Observable.empty() : fallback;
    }

    public final Observable fallback;
}
