/*
 * Error mapper that turns a Throwable carrying HTTP code 404, as NetworkUtil.hasHttpCode judges
 * it, into a null value and rethrows every other Throwable.
 */
package app.rx;

import live.hatch.base.NetworkRequestProxy;

import app.data.Result2;
import app.rx2.NetworkUtil;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Func1;

public final class Ignore404Error implements Func1 {
    public static final Ignore404Error INSTANCE = new Ignore404Error();

    @Override
    public final Object call(Object obj) {
        Throwable th = (Throwable) obj;
        Observable<Result2<Object>> observable = NetworkRequestProxy.EMPTY_RESULT;
        if (NetworkUtil.hasHttpCode(th, 404)) {
            return null;
        }
        // Exceptions.propagate rethrows RuntimeExceptions and Errors unchanged and wraps checked
        // exceptions in a RuntimeException.
        throw Exceptions.propagate(th);
    }
}
