/*
 * Buffers each value with its predecessor, starting from null, so a, b becomes [null, a], [a, b],
 * [b], then maps each buffer through SingletonOrEmptyListFunc.
 */
package app.rx2;

import rx.Observable;

public final class PairwiseMapTransformer2 implements Observable.Transformer {

    public static final PairwiseMapTransformer2 INSTANCE;

    @Override
    public Object call(final Object observable) {
        Object sentinel = ExceptionUtil.SENTINEL;
        return ((Observable)observable).startWith((Object) null).buffer(2, 1).map(SingletonOrEmptyListFunc.INSTANCE);
    }

    static {
        INSTANCE = new PairwiseMapTransformer2();
    }
}
