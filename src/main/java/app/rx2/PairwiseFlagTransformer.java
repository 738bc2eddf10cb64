/*
 * Transformer that composes ExceptionUtil.timestamp() onto the stream, forms overlapping windows
 * of up to two with buffer(2, 1), and maps each through a TimedPairFunc holding the flag.
 */
package app.rx2;

import rx.Observable;

public final class PairwiseFlagTransformer implements Observable.Transformer {

    public final boolean flag;

    public PairwiseFlagTransformer(boolean flag) {
        this.flag = flag;
    }

    @Override
    public final Object call(Object observable) {
        return ((Observable) observable)
                .compose(ExceptionUtil.timestamp())
                .buffer(2, 1)
                .map(new TimedPairFunc(flag));
    }
}
