/*
 * For each data Result2, switches to the Result2 stream func returns for its value and cancels the
 * previous one; error-only results are re-emitted as single items.
 */
package app.data;

import rx.Observable;
import rx.functions.Func1;

final class SwitchMapResultTransformer<T, R>
        implements Observable.Transformer<Result2<T>, Result2<R>> {

    private final Func1<T, Observable<Result2<R>>> func;

    SwitchMapResultTransformer(Func1<T, Observable<Result2<R>>> func) {
        this.func = func;
    }

    @Override
    public Observable<Result2<R>> call(Observable<Result2<T>> source) {
        return source.switchMap(input -> Result2.switchMapValue(func, input));
    }
}
