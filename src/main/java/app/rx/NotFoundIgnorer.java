/*
 * Turns a failure that NetworkUtil.hasHttpCode reports as HTTP 404 into a null result. Every other
 * Throwable is rethrown through Exceptions.propagate.
 */
package app.rx;

import app.rx2.NetworkUtil;

import rx.exceptions.Exceptions;
import rx.functions.Func1;

public final class NotFoundIgnorer implements Func1 {
    @Override
    public final Object call(Object input) {
        Throwable t = (Throwable) input;

        if (NetworkUtil.hasHttpCode(t, 404)) {
            return null;
        }

        throw Exceptions.propagate(t);
    }

    public static final NotFoundIgnorer INSTANCE = new NotFoundIgnorer();
}
