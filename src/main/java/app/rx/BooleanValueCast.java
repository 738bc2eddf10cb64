/*
 * Func1 that casts its input to Boolean; non-Boolean input throws ClassCastException.
 */
package app.rx;

import rx.functions.Func1;

public final class BooleanValueCast implements Func1 {
    public static final BooleanValueCast INSTANCE = new BooleanValueCast();

    @Override
    public final Object call(Object obj) {
        return (Boolean) obj;
    }
}
