/*
 * A shared Func4 that ignores its four arguments and always returns ExceptionUtil.SENTINEL.
 */
package app.rx2;

import rx.functions.Func4;

public final class Func4Constant implements Func4 {
    public static final Func4Constant INSTANCE = new Func4Constant();
    @Override
    public final Object call(Object o, Object o2, Object o3, Object o4) {
        return ExceptionUtil.SENTINEL;
    }
}
