/*
 * Two-argument counterpart of EmptyValueFunc: a shared Func2 that ignores both inputs and always
 * returns ExceptionUtil.SENTINEL.
 */
package app.partiallist;

import app.rx2.ExceptionUtil;

import rx.functions.Func2;

public final class EmptyValueFunc2 implements Func2 {
    public static final EmptyValueFunc2 INSTANCE = new EmptyValueFunc2();

    @Override public final Object call(Object obj, Object obj2) {
        return ExceptionUtil.SENTINEL;
    }
}
