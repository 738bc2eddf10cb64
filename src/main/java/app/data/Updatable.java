/*
 * Contract for a destroyable holder of Result2 values that can be observed, refreshed, updated or
 * reset.
 */
package app.data;

import app.rx.Destroyable;

import rx.Observable;

public interface Updatable<T> extends Destroyable {

    Observable<Result2<T>> observe();

    Observable<Result2<T>> refresh();

    void update(Result2<T> newValue);

    void reset();
}
