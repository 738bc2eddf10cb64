/*
 * A filter predicate that passes each non-null Result2 and drops the null that OngoingVerification
 * emits as an empty marker.
 */
package app.imageload;

import app.data.Result2;

import rx.functions.Func1;

public final class NonNullFilter implements Func1 {
    public static final NonNullFilter INSTANCE = new NonNullFilter();

    @Override
    public final Object call(Object o) {
        return ((Result2) o) != null;
    }
}
