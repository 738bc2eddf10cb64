package app.partiallist;

import live.hatch.exceptions.CancelledException;

import app.rx2.RxUtils;

import rx.exceptions.Exceptions;
import rx.functions.Func1;

public final class IgnoreCancelFunc implements Func1 {
    public static final IgnoreCancelFunc INSTANCE = new IgnoreCancelFunc();

    /**
     * After RxUtils.unwrapRuntime, a CancelledException becomes the sentinel value. Any other
     * error is rethrown unchanged.
     */
    @Override public final Object call(Object th) {
        if (!(RxUtils.unwrapRuntime((Throwable) th) instanceof CancelledException)) {
            throw Exceptions.propagate((Throwable) th);
        }
        return RxUtils.SENTINEL;
    }
}
