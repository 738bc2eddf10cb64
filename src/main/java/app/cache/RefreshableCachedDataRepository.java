/*
 * Adds transform-based updates to the caching repository: one delegate acts as the cache's source
 * and also receives each updateWith call, and the observable it returns is passed back as is.
 */
package app.cache;

import app.data.Result2;
import app.data.UpdatableWithTransform;

import rx.Observable;
import rx.functions.Func1;

public class RefreshableCachedDataRepository<T> extends CachedDataRepository<T> implements UpdatableWithTransform<T> {
    /**
     * Kept with its narrower type because the superclass holds the same object only as Updatable,
     * which has no updateWith.
     */
    private final UpdatableWithTransform<T> delegate;

    public RefreshableCachedDataRepository(Observable<Result2<T>> upstreamObserveable, UpdatableWithTransform<T> delegate) {
        super(upstreamObserveable, delegate);
        this.delegate = delegate;
    }

    @Override
    public Observable<?> updateWith(Func1<Result2<T>, Result2<T>> transform, Func1<Result2<T>, Observable<?>> submitToRemote) {
        return delegate.updateWith(transform, submitToRemote);
    }
}
