/*
 * Shared five-argument Func5 that ignores every argument and always returns
 * ExceptionUtil.SENTINEL, whatever it receives.
 */
package app.rx2;

import rx.functions.Func5;

public final class ConstantFunc5 implements Func5 {

    public static final ConstantFunc5 INSTANCE = new ConstantFunc5();

    @Override
    public final Object call(Object t1, Object t2, Object t3, Object t4, Object t5) {
        return ExceptionUtil.SENTINEL;
    }
}
