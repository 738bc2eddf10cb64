/*
 * Subscription hook for loadKeyed: it stores the ref-count context, key, supplier, action and
 * exception, and on each subscription hands them with the subscriber to ExceptionUtil.loadAndEmit,
 * which acquires and emits the keyed value.
 */
package app.rx2;

import live.hatch.refcount.RefCountContext;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action2;
import rx.functions.Func0;

public final class KeyedLoadOnSubscribe implements Observable.OnSubscribe {
    public final RefCountContext refCounts;
    public final Object keyType;
    public final Func0 supplier;
    public final Action2 action;
    public final Exception exceptionToThrow;

    public KeyedLoadOnSubscribe(RefCountContext refCountContext, Object keyType, Func0 supplier, Action2 action, Exception exceptionToThrow) {
        this.refCounts = refCountContext;
        this.keyType = keyType;
        this.supplier = supplier;
        this.action = action;
        this.exceptionToThrow = exceptionToThrow;
    }

    @Override
    public final void call(Object subscriber) {
        // Each subscription runs a separate acquisition, so subscribing twice takes two
        // ref-counted entries under different ids.
        ExceptionUtil.loadAndEmit(this.refCounts, this.keyType, this.supplier, this.action, this.exceptionToThrow, (Subscriber) subscriber);
    }
}
