/*
 * Pairs each Result2 of the source with the latest Result2 of another stream using combineLatest,
 * and merges each pair through Result2.combine with the given combiner. Nothing is emitted until
 * both streams have produced an item.
 */
package app.data;

import rx.Observable;
import rx.functions.Func2;

final class CombineLatestResultTransformer<T1, T2, R>
        implements Observable.Transformer<Result2<T1>, Result2<R>>{

    private final Func2<T1, T2, R> combiner;
    private final Observable<Result2<T2>> other;

    CombineLatestResultTransformer(Observable<Result2<T2>> other, Func2<T1, T2, R> combiner) {
        this.other = other;
        this.combiner = combiner;
    }

    @Override
    public Observable<Result2<R>> call(Observable<Result2<T1>> source) {
        return Observable.combineLatest(
                source,
                other,
                (Func2<Result2<T1>, Result2<T2>, Result2<R>>)
                        (left, right) -> Result2.combine(combiner, left, right));
    }
}
