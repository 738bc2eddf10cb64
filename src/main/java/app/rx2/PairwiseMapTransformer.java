/*
 * Transformer that combines each item with its predecessor: it keeps only the latest item under
 * backpressure, forms overlapping pairs, drops short windows, applies the Func2 via PairApplyFunc,
 * and keeps results accepted by NonEmptyListFunc.
 */
package app.rx2;

import rx.Observable;
import rx.functions.Func2;

public final class PairwiseMapTransformer implements Observable.Transformer {

    public final Func2 combiner;

    public PairwiseMapTransformer(Func2 combiner) {
        this.combiner = combiner;
    }

    @Override
    public final Object call(Object observable) {
        return ((Observable) observable)
                .onBackpressureLatest()
                .buffer(2, 1)
                .filter(PairSizeCheck.INSTANCE)
                .map(new PairApplyFunc(combiner))
                .filter(NonEmptyListFunc.INSTANCE);
    }
}
