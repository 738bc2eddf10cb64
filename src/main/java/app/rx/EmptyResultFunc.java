/*
 * Zip or combine function that ignores both of its inputs and always returns the sentinel; it is
 * shared through INSTANCE.
 */
package app.rx;

import app.data.Result2;

import app.rx2.ExceptionUtil;

import rx.functions.Func2;

public final class EmptyResultFunc implements Func2<Boolean, Result2<Object>, Object> {
    public static final EmptyResultFunc INSTANCE = new EmptyResultFunc();

    public Object call(Boolean isRefresh, Result2<Object> result) {
        return ExceptionUtil.SENTINEL;
    }
}
