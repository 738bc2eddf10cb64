/*
 * Shared two-argument function that ignores its inputs and always returns ExceptionUtil.SENTINEL.
 */
package app.rx2;

import rx.functions.Func2;

public final class NoOpFunc2 implements Func2 {

    public static final NoOpFunc2 INSTANCE = new NoOpFunc2();

    @Override
    public Object call(final Object state, final Object event) {
        return ExceptionUtil.SENTINEL;
    }
}
