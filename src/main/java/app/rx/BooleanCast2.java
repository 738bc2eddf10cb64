/*
 * Func1 that casts its input to Boolean, as FirstTrueSource uses it for a filter.
 */
package app.rx;

import rx.functions.Func1;

public final class BooleanCast2 implements Func1 {
    public static final BooleanCast2 INSTANCE = new BooleanCast2();

    @Override
    public final Object call(Object obj) {
        return (Boolean) obj;
    }
}
