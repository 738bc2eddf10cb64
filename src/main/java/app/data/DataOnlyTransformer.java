/*
 * Passes on only the Result2 items that have data and drops error-only results; the single raw
 * instance serves every element type.
 */
package app.data;

import rx.Observable;

final class DataOnlyTransformer<T> implements Observable.Transformer<Result2<T>, Result2<T>> {

    static final DataOnlyTransformer instance = new DataOnlyTransformer<>();

    @Override
    public Observable<Result2<T>> call(Observable<Result2<T>> source) {
        return source.filter(Result2::isDataOf);
    }
}
