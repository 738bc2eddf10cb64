/*
 * Rx predicate that answers true for a non-empty List; the argument must be a non-null List.
 */
package app.rx2;

import java.util.List;

import rx.functions.Func1;

public final class NonEmptyListFunc implements Func1 {

    public static final NonEmptyListFunc INSTANCE = new NonEmptyListFunc();

    @Override
    public Object call(final Object list) {
        Object sentinel = ExceptionUtil.SENTINEL;
        return !((List)list).isEmpty();
    }
}
