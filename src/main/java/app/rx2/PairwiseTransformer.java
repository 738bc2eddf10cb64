/*
 * Shared transformer mapping each overlapping window of up to two consecutive items, from
 * buffer(2, 1), through PairDiffFunc.
 */
package app.rx2;

import rx.Observable;

public final class PairwiseTransformer implements Observable.Transformer {

    public static final PairwiseTransformer INSTANCE = new PairwiseTransformer();

    @Override
    public final Object call(Object observable) {
        return ((Observable) observable).buffer(2, 1).map(PairDiffFunc.INSTANCE);
    }
}
