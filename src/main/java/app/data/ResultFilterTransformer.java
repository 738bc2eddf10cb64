/*
 * Filters Result2 items by a predicate on their values via Result2.filterValue; rejected items are
 * dropped, or kept as error-only when they carry an error, and results without data pass
 * untouched.
 */
package app.data;

import rx.Observable;
import rx.functions.Func1;

final class ResultFilterTransformer<T> implements Observable.Transformer<Result2<T>, Result2<T>> {

    private final Func1<T, Boolean> predicate;

    ResultFilterTransformer(Func1<T, Boolean> predicate) {
        this.predicate = predicate;
    }

    @Override
    public Observable<Result2<T>> call(Observable<Result2<T>> source) {
        Func1<T, Boolean> func = predicate;
        return source
                .map(input -> Result2.filterValue(func, input))
                .filter(ResultPresentFilter.instance);
    }
}
