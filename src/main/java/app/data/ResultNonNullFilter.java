/*
 * Predicate keeping non-null Result2 items; MaterializeResultTransformer uses it to drop the null
 * that completion maps to.
 */
package app.data;

import rx.functions.Func1;

final class ResultNonNullFilter<T> implements Func1<Result2<T>, Boolean> {

    static final ResultNonNullFilter instance = new ResultNonNullFilter();

    @Override
    public Boolean call(Result2<T> result2) {
        return result2 != null;
    }
}
