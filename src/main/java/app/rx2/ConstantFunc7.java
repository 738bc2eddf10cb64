/*
 * Shared seven-argument Func7 that ignores every argument and always returns
 * ExceptionUtil.SENTINEL, whatever values it receives.
 */
package app.rx2;

import rx.functions.Func7;

public final class ConstantFunc7 implements Func7 {

    public static final ConstantFunc7 INSTANCE = new ConstantFunc7();

    @Override
    public final Object call(Object t1, Object t2, Object t3, Object t4, Object t5, Object t6, Object t7) {
        return ExceptionUtil.SENTINEL;
    }
}
