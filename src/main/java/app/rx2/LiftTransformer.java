/*
 * Transformer that lifts each stream through a new ExceptionUtil.SingleItemOperator wrapping the
 * stored DestructionContext, one operator per composed stream.
 */
package app.rx2;

import app.rx.DestructionContext;

import rx.Observable;

public final class LiftTransformer implements Observable.Transformer {

    public final DestructionContext lifter;

    public LiftTransformer(DestructionContext lifter) {
        this.lifter = lifter;
    }

    @Override
    public final Object call(Object observable) {
        return ((Observable) observable).lift(new ExceptionUtil.SingleItemOperator<>(lifter));
    }
}
