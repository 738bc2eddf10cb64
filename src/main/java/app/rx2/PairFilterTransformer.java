/*
 * Transformer that forms overlapping windows of two with buffer(2, 1), keeps those passing a
 * PairPredicateFunc around the Func2, and emits element 1 of each.
 */
package app.rx2;

import rx.Observable;
import rx.functions.Func2;

public final class PairFilterTransformer implements Observable.Transformer {

    public final Func2 predicate;

    public PairFilterTransformer(Func2 predicate) {
        this.predicate = predicate;
    }

    @Override
    public final Object call(Object observable) {
        return ((Observable) observable).buffer(2, 1).filter(new PairPredicateFunc(predicate)).map(SecondElementFunc.INSTANCE);
    }
}
