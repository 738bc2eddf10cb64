/*
 * Predicate keeping non-null Result2 items; Result2 applies it after NotificationMaterializer to
 * drop the null for completion.
 */
package app.data;

import rx.functions.Func1;

final class ResultValidFilter<T> implements Func1<Result2<T>, Boolean> {

    static final ResultValidFilter instance = new ResultValidFilter();

    @Override
    public Boolean call(Result2<T> result2) {
        return result2 != null;
    }
}
