/*
 * Turns Result2 items into plain values: results with an error go to the recovery function, the
 * others give their value, and any null outcome is dropped.
 */
package app.data;

import rx.Observable;
import rx.functions.Func1;

final class ResultRecoverTransformer<T> implements Observable.Transformer<Result2<T>, T> {

    private final Func1 func;

    ResultRecoverTransformer(Func1 func) {
        this.func = func;
    }

    @Override
    public Observable<T> call(Observable<Result2<T>> source) {
        Func1 f = func;
        //noinspection unchecked
        return source
                .map(input -> (T) Result2.recoverValue(f, input))
                .filter(NonNullObjectFilter.instance);
    }
}
