/*
 * Pairs each value with its predecessor: startWith(null) and buffer(2, 1) turn a, b into [null,
 * a], [a, b], [b]. Each buffer goes to a FirstNonNullAction built with the action, is filtered by
 * IsPairPredicate, and is mapped by SecondElementSelector.
 */
package app.rx2;

import rx.Observable;
import rx.functions.Action1;

public final class PairwiseLoggingTransformer implements Observable.Transformer {

    public final Action1 action;

    public PairwiseLoggingTransformer(final Action1 action) {
        this.action = action;
    }

    @Override
    public Object call(final Object observable) {
        final Action1 action = this.action;

        Object sentinel = ExceptionUtil.SENTINEL;
        return ((Observable)observable).startWith((Object) null).buffer(2, 1).doOnNext(new FirstNonNullAction(action)).filter(IsPairPredicate.INSTANCE).map(SecondElementSelector.INSTANCE);
    }
}
