/*
 * Func1 that maps a Result2 through the stored transform using Result2.mapData and returns what
 * that call gives back.
 */
package app.rx;

import live.hatch.base.NetworkRequestProxy;

import app.data.Result2;

import rx.Observable;
import rx.functions.Func1;

public final class ApplyTransform implements Func1 {
    public final Func1 transform;

    public ApplyTransform(Func1 transform) {
        this.transform = transform;
    }

    @Override
    public final Object call(Object obj) {
        Func1 transform = this.transform;
        Observable<Result2<Object>> observable = NetworkRequestProxy.EMPTY_RESULT;
        // A non-Result2 input throws ClassCastException here.
        return ((Result2) obj).mapData(transform);
    }
}
