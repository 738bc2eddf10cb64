/*
 * Turns a stream into overlapping windows and maps each window through AverageCalculator.INSTANCE.
 */
package app.rx2;

import java.util.List;

import rx.Observable;

public final class BufferTransformer implements Observable.Transformer {
    public final int count;
    public BufferTransformer(int count) {
        this.count = count;
    }
    @Override
    public final Object call(Object source) {
        int i = count;
        // buffer(count, 1) opens a new window at every item, so with count 3 and items 1,2,3,4 the
        // full windows are [1,2,3] and [2,3,4].
        Observable<List<Object>> observable = ((Observable<Object>) source).buffer(i, 1);
        return observable.map(AverageCalculator.INSTANCE);
    }
}
