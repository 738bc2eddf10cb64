/*
 * Checks a Result2 before moving on: when it carries an error, that error is thrown through
 * Exceptions.propagate, which wraps checked exceptions in a RuntimeException. Otherwise the stored
 * factory is called and the new Observable it returns is the result.
 */
package app.rx;

import live.hatch.base.NetworkRequestProxy;

import app.data.Result2;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Func0;
import rx.functions.Func1;

public final class ErrorPropagatingFunc implements Func1<Result2<Object>, Observable<Result2<Object>>> {
    public final Func0<Observable<Result2<Object>>> factory;

    public ErrorPropagatingFunc(Func0<Observable<Result2<Object>>> factory) {
        this.factory = factory;
    }

    public Observable<Result2<Object>> call(Result2<Object> value) {
        Observable<Result2<Object>> emptyResult = NetworkRequestProxy.EMPTY_RESULT;

        if (value.getError() != null) {
            throw Exceptions.propagate(value.getError());
        }

        return factory.call();
    }
}
