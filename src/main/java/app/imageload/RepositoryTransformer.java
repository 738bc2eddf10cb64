/*
 * Rx transformer that maps each upstream Updatable onto the repository's observeAndCapture stream,
 * passing along the shared result reference and the refresh flag. The mapping runs through
 * Result2.switchMapFresh with true.
 */
package app.imageload;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import app.data.Result2;
import app.data2.Updatable;

import rx.Observable;

public final class RepositoryTransformer implements Observable.Transformer {
    public final DataRepositoryService repository;
    public final AtomicReference resultRef;
    public final boolean forceRefresh;

    @Override
    public final Object call(Object obj)
    {
        DataRepositoryService repository = this.repository;
        AtomicReference resultRef = this.resultRef;
        boolean forceRefresh = this.forceRefresh;
        // Each upstream value is cast to Updatable only inside the lambda, so a value of another
        // type fails when it is emitted, not here.
        Observable stream = (Observable) obj;
        Objects.requireNonNull(repository);
        return stream.compose(Result2.switchMapFresh(value ->
        {
            return repository.observeAndCapture(resultRef, forceRefresh, (Updatable) value);
        }, true));
    }

    public RepositoryTransformer(DataRepositoryService repository, AtomicReference resultRef, boolean forceRefresh)
    {
        this.repository = repository;
        this.resultRef = resultRef;
        this.forceRefresh = forceRefresh;
    }
}
