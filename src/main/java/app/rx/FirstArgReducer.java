/*
 * Func2 that keeps the first argument and drops the second; used as a reducer, it keeps the first
 * value seen.
 */
package app.rx;

import live.hatch.base.NetworkRequestProxy;

import app.data.Result2;

import rx.Observable;
import rx.functions.Func2;

public final class FirstArgReducer implements Func2 {
    public static final FirstArgReducer INSTANCE = new FirstArgReducer();

    @Override
    public final Object call(Object obj, Object obj2) {
        Observable<Result2<Object>> observable = NetworkRequestProxy.EMPTY_RESULT;
        return obj;
    }
}
