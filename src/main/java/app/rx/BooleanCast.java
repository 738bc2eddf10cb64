/*
 * Identity function for RxJava 1 items that passes Booleans and null through and throws
 * ClassCastException for any other type.
 */
package app.rx;

import rx.functions.Func1;

public final class BooleanCast implements Func1 {
    @Override
    public final Object call(Object param1) {
        return (Boolean) param1;
    }

    public static final BooleanCast INSTANCE = new BooleanCast();
}
