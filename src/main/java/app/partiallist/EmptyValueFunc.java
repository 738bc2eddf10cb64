/*
 * Shared single-argument function that ignores its input and always returns
 * ExceptionUtil.SENTINEL.
 */
package app.partiallist;

import app.rx2.ExceptionUtil;

import rx.functions.Func1;

public final class EmptyValueFunc implements Func1 {
    public static final EmptyValueFunc INSTANCE = new EmptyValueFunc();

    @Override public final Object call(Object obj) {
        return ExceptionUtil.SENTINEL;
    }
}
