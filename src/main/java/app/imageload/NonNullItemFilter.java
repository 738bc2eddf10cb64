/*
 * Rx predicate that passes only non-null Result2 values.
 */
package app.imageload;

import app.data.Result2;

import rx.functions.Func1;

public final class NonNullItemFilter implements Func1 {

    public static final NonNullItemFilter INSTANCE = new NonNullItemFilter();

    @Override
    public final Object call(Object obj) {
        return Boolean.valueOf(((Result2) obj) != null);
    }
}
