/*
 * Takes only the first Result2 and unwraps it, emitting its value or ending the stream with its
 * error.
 */
package app.data;

import rx.Observable;

final class FirstResultTransformer<T> implements Observable.Transformer<Result2<T>, T> {

    static final FirstResultTransformer instance = new FirstResultTransformer();

    @Override
    public Observable<T> call(Observable<Result2<T>> source) {
        return source.take(1).compose(Result2.<T>unwrap());
    }
}
