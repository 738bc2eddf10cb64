package app.cache;

import android.util.Log;

import app.data.Result2;
import app.data.Updatable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subjects.BehaviorSubject;

/**
 * A wrapper for an updatable data repository that holds a cache of the latest received value
 * and emits it immediately when subscribed.
 *
 * There is no synchronization between updates coming from remote `source` and {@link #update(Result2)}
 * or {@link #refresh()} calls.
 *
 * @param <T> type of cached data
 */
public class CachedDataRepository<T> implements Updatable<T> {
    /**
     * BehaviorSubject replays the latest cached value to each new subscriber; before the first
     * upstream value arrives, subscribers receive nothing.
     */
    private final BehaviorSubject<Result2<T>> cacheSubject = BehaviorSubject.create();
    private final Object lock = new Object();
    private final Updatable<T> source;

    private Subscription upstream;

    public CachedDataRepository(Observable<Result2<T>> upstreamObserveable, Updatable<T> source) {
        // The subscription starts in the constructor, so caching begins before anyone observes,
        // and it is held until destroy().
        this.upstream = upstreamObserveable.subscribe(new Subscriber<Result2<T>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged: observers of the cache never see them and keep the last
                // cached value, and upstream emits nothing further after onError.
                synchronized (lock) {
                    Log.e("DataRepositoryService", "Upstream error", e);
                }
            }

            @Override
            public void onNext(Result2<T> result) {
                synchronized (lock) {
                    // Reading the old value and publishing the new one under the same lock keeps
                    // each log line paired with the value it replaced.
                    Result2<T> oldValue = cacheSubject.getValue();
                    cacheSubject.onNext(result);
                    Log.d("DataRepositoryService", "Cached new value: " + result + ",  old value: " + oldValue);
                }
            }
        });
        this.source = source;
    }

    @Override
    public void reset() {
        source.reset();
    }

    @Override
    public void destroy() {
        // On a second destroy() the unsubscribe is skipped, but source.destroy() is still called.
        // The cache subject is never completed here.
        if (upstream != null) {
            upstream.unsubscribe();
            upstream = null;
        }
        source.destroy();
    }


    @Override
    public void update(Result2<T> result) {
        source.update(result);
    }

    @Override
    public Observable<Result2<T>> refresh() {
        Log.d("Errortest", "Caching operation calling refresh on: " + source);

        return source.refresh();
    }

    public Updatable<T> getSource() {
        return source;
    }

    @Override
    public Observable<Result2<T>> observe() {
        return cacheSubject;
    }
}
