/*
 * Shared three-argument Func3 that ignores every argument and always returns
 * ExceptionUtil.SENTINEL.
 */
package app.rx2;

import rx.functions.Func3;

public final class ConstantFunc3 implements Func3 {

    public static final ConstantFunc3 INSTANCE = new ConstantFunc3();

    @Override
    public final Object call(Object t1, Object t2, Object t3) {
        return ExceptionUtil.SENTINEL;
    }
}
