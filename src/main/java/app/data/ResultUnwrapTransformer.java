/*
 * Maps each Result2 to its value through Result2.getOrThrow, so any error it holds ends the stream
 * instead.
 */
package app.data;

import rx.Observable;

final class ResultUnwrapTransformer<T> implements Observable.Transformer<Result2<T>, T> {

    static final ResultUnwrapTransformer instance = new ResultUnwrapTransformer();

    @Override
    public Observable<T> call(Observable<Result2<T>> source) {
        //noinspection unchecked
        return source.map(result -> (T) Result2.getOrThrow(result));
    }
}
