/*
 * Maps each Result2 through ResultMapFunc, so data results get a mapped value with error and fresh
 * flag kept, while error-only results pass unchanged.
 */
package app.data;

import rx.Observable;
import rx.functions.Func1;

final class MapResultTransformer<T, R>
        implements Observable.Transformer<Result2<T>, Result2<R>>{

    private final Func1<T, R> mapper;

    MapResultTransformer(Func1<T, R> mapper) {
        this.mapper = mapper;
    }

    @Override
    public Observable<Result2<R>> call(Observable<Result2<T>> source) {
        return source.map(new ResultMapFunc<T, R>(mapper));
    }
}
