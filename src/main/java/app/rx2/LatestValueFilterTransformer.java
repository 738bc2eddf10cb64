/*
 * Filters an Observable through a DistinctReferenceFilter built on the shared AtomicReference, so
 * every Observable this transformer is applied to works against the same reference.
 */
package app.rx2;

import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

public final class LatestValueFilterTransformer implements Observable.Transformer {

    public final AtomicReference latestRef;

    public LatestValueFilterTransformer(final AtomicReference latestRef) {
        this.latestRef = latestRef;
    }

    @Override
    public Object call(final Object observable) {
        final AtomicReference latestRef = this.latestRef;

        Object sentinel = ExceptionUtil.SENTINEL;
        return ((Observable)observable).filter(new DistinctReferenceFilter(latestRef));
    }
}
