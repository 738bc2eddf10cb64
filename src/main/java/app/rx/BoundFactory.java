/*
 * Func1 that ignores its input and calls the stored factory with the argument fixed at
 * construction, returning the Observable it produces.
 */
package app.rx;

import live.hatch.base.NetworkRequestProxy;

import app.data.Result2;

import rx.Observable;
import rx.functions.Func1;

public final class BoundFactory implements Func1 {
    public final Object argument;
    public final Func1 factory;

    public BoundFactory(Func1 factory, Object argument) {
        this.factory = factory;
        this.argument = argument;
    }

    @Override
    public final Object call(Object obj) {
        Func1 func1 = this.factory;
        Object argument = this.argument;
        Observable<Result2<Object>> observable = NetworkRequestProxy.EMPTY_RESULT;
        // The factory is invoked on every call, so each invocation may yield a new Observable.
        return (Observable) func1.call(argument);
    }
}
