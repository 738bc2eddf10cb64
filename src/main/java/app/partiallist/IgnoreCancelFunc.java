package app.partiallist;

import live.hatch.exceptions.CancelledException;

import app.rx2.ExceptionUtil;

import rx.exceptions.Exceptions;
import rx.functions.Func1;

public final class IgnoreCancelFunc implements Func1 {
    public static final IgnoreCancelFunc INSTANCE = new IgnoreCancelFunc();

    /**
     * After ExceptionUtil.unwrapRuntime, a CancelledException becomes the sentinel value. Any other
     * error is rethrown unchanged.
     */
    @Override public final Object call(Object th) {
        if (!(ExceptionUtil.unwrapRuntime((Throwable) th) instanceof CancelledException)) {
            throw Exceptions.propagate((Throwable) th);
        }
        return ExceptionUtil.SENTINEL;
    }
}
