/*
 * Predicate keeping non-null Result2 items; drops the null that Result2.filterValue returns for
 * rejected values.
 */
package app.data;

import rx.functions.Func1;

final class ResultPresentFilter<T> implements Func1<Result2<T>, Boolean> {

    static final ResultPresentFilter instance = new ResultPresentFilter();

    @Override
    public Boolean call(Result2<T> result) {
        return result != null;
    }
}
