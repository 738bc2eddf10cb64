package app.rx;

import live.hatch.base.NetworkRequestProxy;

import rx.functions.Func1;

/**
 * Takes only the first value observed from the operation.
 */
public final class SubjectTakeOne implements Func1 {
    @Override
    public final Object call(Object next) {
        // Each call subscribes afresh to observe() and completes after the first item.
        return source.observe().take(1);
    }

    public SubjectTakeOne(NetworkRequestProxy.RefreshableOperation source) {
        this.source = source;
    }

    public final NetworkRequestProxy.RefreshableOperation source;
}
