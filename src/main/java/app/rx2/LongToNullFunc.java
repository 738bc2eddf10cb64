/*
 * A Func1 that discards its argument and always returns null.
 */
package app.rx2;

import rx.functions.Func1;

public final class LongToNullFunc implements Func1 {
    public static final LongToNullFunc INSTANCE = new LongToNullFunc();
    @Override
    public final Object call(Object o) {
        return null;
    }
}
