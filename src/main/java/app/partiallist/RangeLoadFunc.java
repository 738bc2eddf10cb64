/*
 * Turns a Pair of Integers into loader.observeRange for those two values; errors are logged and
 * replaced with a stream that never emits, so they do not propagate from the returned observable.
 */
package app.partiallist;

import android.util.Pair;

import rx.functions.Func1;

public final class RangeLoadFunc implements Func1 {
    public final PartialListBase loader;

    @Override public final Object call(Object obj) {
        PartialListBase partialListBase = this.loader;
        return partialListBase.observeRange(((Integer) ((Pair) obj).first).intValue(), ((Integer) ((Pair) obj).second).intValue()).onErrorResumeNext(LogRefreshErrorFunc.INSTANCE);
    }

    public RangeLoadFunc(PartialListBase partialListBase) {
        this.loader = partialListBase;
    }
}
