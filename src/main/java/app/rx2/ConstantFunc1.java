/*
 * Shared Func1 that ignores its argument and always returns ExceptionUtil.SENTINEL.
 */
package app.rx2;

import rx.functions.Func1;

public final class ConstantFunc1 implements Func1 {

    public static final ConstantFunc1 INSTANCE = new ConstantFunc1();

    @Override
    public final Object call(Object t1) {
        return ExceptionUtil.SENTINEL;
    }
}
