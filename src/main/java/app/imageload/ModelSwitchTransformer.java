/*
 * Turns a stream of Updatables into the stream given by the repository's observeAndCapture for the
 * latest item. It passes the shared AtomicReference and the cache flag each time. switchMap drops
 * the subscription for the previous item when a new one arrives, so only the newest item's stream
 * keeps emitting.
 */
package app.imageload;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import app.data2.Updatable;

import rx.Observable;
import rx.functions.Func1;

public final class ModelSwitchTransformer implements Observable.Transformer {

    public final DataRepositoryService repository;

    public final AtomicReference reference;

    public final boolean cache;

    public ModelSwitchTransformer(DataRepositoryService dataRepositoryService, AtomicReference atomicReference, boolean cache) {
        this.repository = dataRepositoryService;
        this.reference = atomicReference;
        this.cache = cache;
    }

    @Override
    public final Object call(Object obj) {
        DataRepositoryService dataRepositoryService = this.repository;
        AtomicReference atomicReference = this.reference;
        boolean cache = this.cache;
        Observable observable = (Observable) obj;
        // Fails when the transformer is applied, not later inside the lambda at the first
        // emission.
        Objects.requireNonNull(dataRepositoryService);
        return observable.switchMap((Func1<Updatable, Observable>) item -> dataRepositoryService.observeAndCapture(atomicReference, cache, item));
    }
}
