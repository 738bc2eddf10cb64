/*
 * Tests a buffered list: true only when it holds exactly two elements and the predicate accepts
 * them in order, so a trailing one-element buffer is rejected.
 */
package app.rx2;

import java.util.List;

import rx.functions.Func1;
import rx.functions.Func2;

public final class PairPredicateFunc implements Func1 {

    public final Func2 predicate;

    public PairPredicateFunc(final Func2 predicate) {
        this.predicate = predicate;
    }

    @Override
    public Object call(final Object buffer) {
        final Func2 predicate = this.predicate;

        Object sentinel = ExceptionUtil.SENTINEL;
        return ((List)buffer).size() == 2 && (Boolean)predicate.call(((List)buffer).get(0), ((List)buffer).get(1));
    }
}
