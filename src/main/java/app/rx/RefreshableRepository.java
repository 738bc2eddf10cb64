/*
 * Merges a one-shot initial result with a RefreshableRetrieval into a single stream held in
 * stateSubject. The constructor takes the first item of stub, with errors turned into an empty
 * stream, and publishes it marked not fresh, but only when nothing has been published yet and it
 * has no error. It then builds the retrieval over origin, with loader turning each UT value into a
 * result stream, and forwards every result it emits. reset, update, refresh and destroy delegate
 * to the retrieval, and destroy also destroys the subscription holder.
 */
package app.rx;

import android.util.Log;

import app.analytics3.ActivityHost;
import app.analytics3.AppComponent;
import app.data.Result2;
import app.data.Updatable;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * Implements an {@link Updatable} that first emits the first result of an initial source, and then the
 * results of a {@link RefreshableRetrieval}.
 *
 * @see RefreshableRetrieval
 */
public class RefreshableRepository<UT, T> implements Updatable<T> {
    public RefreshableRepository(Func0<Observable<Result2<T>>> stub, Observable<Result2<UT>> origin, Func1<UT,
            Observable<Result2<T>>> auth,
    RetryPolicy policy,
    Scheduler networkScheduler,
    ActivityHost host,
    AppComponent component,
    String name,
    boolean logWrap,
    Action2<Throwable, String> errorHandler)
            {
                // Assigned before the retrieval is built, because loadPage reads loader each time
                // the retrieval calls it.
                this.loader = auth;
        this.name = name;
                // The stub is subscribed before the retrieval exists. If the stub result arrives
                // after a retrieval result, the null check drops it, so it cannot overwrite newer
                // data.
                subscriptionHolder.<Result2<T>>subscribeActionUnmanaged(stub.call()
                        .onErrorResumeNext(EmptyOnError.INSTANCE).take(1), result -> {
                    synchronized(lock) {
                        // setFresh(false) changes the emitted result object itself.
                        result.setFresh(false);
                        if (stateSubject.getValue() == null && result.getError() == null) {
                            stateSubject.onNext(result);
                        }
                    }
                });

                this.innerRepository = new RefreshableRetrieval<>(
                origin,
                value -> this.loadPage(value),
                policy,
                        networkScheduler,
                        host,
                        component,
                        "network: " + name,
                        logWrap,
                        errorHandler
                );
                // Each retrieval result is published unconditionally and replaces any stub result.
                subscriptionHolder.subscribeActionUnmanaged(innerRepository.observeResult(), result -> {
                    // Both publishers lock the same object, so the stub's check-then-publish
                    // cannot interleave with a retrieval emission.
                    synchronized (lock) {
                        stateSubject.onNext(result);
                    }
                });
            }

    private final Func1<UT, Observable<Result2<T>>> loader;

    private Observable<Result2<T>> loadPage(UT value) {
        return this.loader.call(value);
    }

    @Override
    public void reset() {
        innerRepository.resetRefreshTime();
    }

    @Override
    public void destroy() {
        innerRepository.destroy();
        subscriptionHolder.destroy();
    }

    @Override
    public void update(Result2<T> result) {
        innerRepository.publishValue(result);
    }

    @Override
    public Observable<Result2<T>> refresh() {
        Log.d("Errortest", "Call network refresh");
        return innerRepository.refresh();
    }

    @Override
    public Observable<Result2<T>> observe() {
        // A BehaviorSubject, so a new subscriber first receives the latest published result, if
        // there is one.
        return stateSubject;
    }

    @Override
    public String toString() {
        // Example: the name "feed" gives the default Object string followed by ":feed".
        return super.toString() + ":" + this.name;
    }

    private final RefreshableRetrieval<UT, T> innerRepository;
    private final SubscriptionContext subscriptionHolder = new SubscriptionContext();
    private final String name;
    private final BehaviorSubject<Result2<T>> stateSubject = BehaviorSubject.create();
    private final Object lock = new Object();
}
