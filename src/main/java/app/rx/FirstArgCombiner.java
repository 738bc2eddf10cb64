/*
 * Func2 that returns its first argument unchanged and discards the second, so call(a, b) gives a.
 */
package app.rx;

import live.hatch.base.NetworkRequestProxy;

import app.data.Result2;

import rx.Observable;
import rx.functions.Func2;

public final class FirstArgCombiner implements Func2 {
    public static final FirstArgCombiner INSTANCE = new FirstArgCombiner();

    @Override
    public final Object call(Object obj, Object obj2) {
        Observable<Result2<Object>> observable = NetworkRequestProxy.EMPTY_RESULT;
        return obj;
    }
}
