/*
 * Ignores the incoming Result2 and calls the stored factory, so each call returns the Observable
 * the factory builds at that moment.
 */
package app.rx;

import live.hatch.base.NetworkRequestProxy;

import app.data.Result2;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

public final class FactoryCallFunc implements Func1<Result2<Object>, Observable<Result2<Object>>> {
    public final Func0<Observable<Result2<Object>>> factory;

    public FactoryCallFunc(Func0<Observable<Result2<Object>>> factory) {
        this.factory = factory;
    }

    public Observable<Result2<Object>> call(Result2<Object> value) {
        Observable<Result2<Object>> emptyResult = NetworkRequestProxy.EMPTY_RESULT;

        return factory.call();
    }
}
