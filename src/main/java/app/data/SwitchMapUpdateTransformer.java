/*
 * For each data Result2, switches to the plain stream func returns and materializes its items,
 * fresh only when both the incoming result and this flag are fresh; error-only results pass
 * through.
 */
package app.data;

import rx.Observable;
import rx.functions.Func1;

final class SwitchMapUpdateTransformer<T, R>
        implements Observable.Transformer<Result2<T>, Result2<R>> {

    private final Func1<T, Observable<R>> func;
    private final boolean fresh;

    SwitchMapUpdateTransformer(Func1<T, Observable<R>> func, boolean fresh) {
        this.func = func;
        this.fresh = fresh;
    }

    @Override
    public Observable<Result2<R>> call(Observable<Result2<T>> source) {
        return source.switchMap(input -> Result2.switchMapData(func, fresh, input));
    }
}
