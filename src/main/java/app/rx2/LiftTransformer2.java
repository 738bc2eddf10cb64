/*
 * A Transformer that lifts each source Observable through a new ExceptionUtil.TimestampOperator,
 * creating one operator per call.
 */
package app.rx2;

import rx.Observable;

public final class LiftTransformer2 implements Observable.Transformer {
    public static final LiftTransformer2 INSTANCE = new LiftTransformer2();
    @Override
    public final Object call(Object source) {
        Observable observable = (Observable) source;
        return observable.lift(new ExceptionUtil.TimestampOperator());
    }
}
