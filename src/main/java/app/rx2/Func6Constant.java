/*
 * A shared Func6 that ignores its six arguments and always returns ExceptionUtil.SENTINEL.
 */
package app.rx2;

import rx.functions.Func6;

public final class Func6Constant implements Func6 {
    public static final Func6Constant INSTANCE = new Func6Constant();
    @Override
    public final Object call(Object o, Object o2, Object o3, Object o4, Object o5, Object o6) {
        return ExceptionUtil.SENTINEL;
    }
}
