/*
 * Static helpers for RxJava 1 streams and error chains: shared sentinel and no-op or identity
 * functions, factories that wrap helper transformer classes, ref-counted keyed loading, result
 * combining, blocking collection and cause-chain lookup. Keyed loading runs from loadKeyed through
 * KeyedLoadOnSubscribe into loadAndEmit, which acquires an entry from a RefCountContext under a
 * fresh id and ties its cleanup to the subscriber. Factories that take arguments or need
 * per-stream state build a new transformer on each call, while argument-free ones return one
 * shared instance. SingleItemOperator keeps at most one lifecycle-bound item registered in a
 * DestructionContext at a time.
 */
package app.rx2;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.rx.Destroyable;
import app.rx.DestructionContext;
import app.rx.LifecycleAware;
import app.rx.SubscriptionContext;
import app.partiallist.PartialList;
import app.data.Result2;
import live.hatch.refcount.RefCountContext;

import rx.Observable;
import rx.Scheduler;
import rx.Single;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.functions.Func4;
import rx.functions.Func5;
import rx.functions.Func6;
import rx.functions.Func7;
import rx.schedulers.Timestamped;
import rx.subscriptions.Subscriptions;

public class ExceptionUtil {
    /**
     * A plain Object whose only meaning is its identity, so it can never be equal by reference to
     * any item a caller produces.
     */
    public static final Object SENTINEL = new Object();
    public static final Action0 EMPTY_ACTION = NoOpAction0.INSTANCE;
    private static final Action1<Object> INSTANCE = NoOpAction1.INSTANCE;
    private static final Action2<Object, Object> IGNORE_ACTION2 = NoOpAction2.INSTANCE;
    /**
     * Built once at class load and returned by sentinelObservable, so every caller gets the same
     * one-item observable.
     */
    private static final Observable<?> SENTINEL_OBSERVABLE = Observable.just(SENTINEL);
    private static final Single<?> SENTINEL_SINGLE = Single.just(SENTINEL);
    public static final Func1<Object, Object> IDENTITY_FUNC1 = ConstantFunc1.INSTANCE;
    public static final Func2<Object, Object, Object> IDENTITY_FUNC2 = NoOpFunc2.INSTANCE;
    public static final Func3<Object, Object, Object, Object> IDENTITY_FUNC3 = ConstantFunc3.INSTANCE;
    public static final Func4<Object, Object, Object, Object, Object> IDENTITY_FUNC4 = Func4Constant.INSTANCE;

    public static final Func5<Object, Object, Object, Object, Object, Object> IDENTITY_FUNC5 = ConstantFunc5.INSTANCE;
    public static final Func6<Object, Object, Object, Object, Object, Object, Object> IDENTITY_FUNC6 = Func6Constant.INSTANCE;
    public static final Func7<Object, Object, Object, Object, Object, Object, Object, Object> IDENTITY_FUNC7 = ConstantFunc7.INSTANCE;

    /**
     * Starts at 1 and is shared by all loadAndEmit calls, so each acquisition in the process gets
     * a distinct id string.
     */
    private static AtomicInteger idCounter = new AtomicInteger(1);

    public static void loadAndEmit(RefCountContext context, Object key, Func0 func0, Action2 action2, Exception exception, Subscriber subscriber) {
        // A subscriber that has already unsubscribed gets nothing acquired, so no entry is taken
        // that would never be released.
        if (!subscriber.isUnsubscribed()) {
            String id = String.valueOf(idCounter.getAndIncrement());
            // The id and the exception go to acquire along with the key; only the second half of
            // the returned Pair is emitted.
            Pair acquire = (Pair) context.acquire(key, func0, action2, id, exception);
            // Registering the cleanup before emitting links the acquired entry to this subscriber,
            // so the action built with the same context, key and id runs when the subscriber
            // unsubscribes, even if that happens inside onNext.
            subscriber.add(Subscriptions.create(new CacheStoreAction(context, key, id)));
            subscriber.onNext(acquire.second);
            subscriber.onCompleted();
        }
    }

    public static void scheduleRelease(DestructionContext destructionContext, Scheduler scheduler, Action0 action0) {
        subscribeAndRun(destructionContext.getScope(), scheduler, action0);
    }

    public static void subscribeAndRun(SubscriptionContext subscriptionContext, Scheduler scheduler, Action0 action0) {
        // The action is handed to the context together with a one-item observable that subscribes
        // on the given scheduler, so the work happens on that scheduler under the context's
        // subscription management.
        subscriptionContext.subscribeAction(Observable.just(SENTINEL).subscribeOn(scheduler), new Action0Runner(action0));
    }

    public static Observable<?> concatAll(Iterable<? extends Observable<?>> iterable) {
        // concatMap subscribes to the observables one after another in iteration order, and toList
        // emits a single list of every item only once the last one completes.
        return Observable.from(iterable).concatMap(IdentityObservableFunc2.INSTANCE).toList();
    }

    public static <T> Observable.Transformer<T, T> distinctBy(Func2<T, T, Boolean> func2) {
        return new PairFilterTransformer(func2);
    }

    public static <T> Observable.Transformer<T, T> distinctIdentity() {
        // A new reference is made on each call, so transformers from separate calls never share
        // the last-seen value.
        AtomicReference atomicReference = new AtomicReference();
        return new LatestValueFilterTransformer(atomicReference);
    }

    public static <T extends LifecycleAware> Observable.Transformer<T, T> poolBound(DestructionContext destructionContext) {
        return new LiftTransformer(destructionContext);
    }

    public static Observable.Transformer<Integer, Integer> emitCount(int count) {
        return new BufferTransformer(count);
    }

    public static <T> Observable.Transformer<T, T> identityTransformer() {
        return ShareReplayTransformer.INSTANCE;
    }

    public static <T> Observable.Transformer<T, Pair<T, Long>> pairWithElapsed(boolean flag) {
        return new PairwiseFlagTransformer(flag);
    }

    public static <T> Observable<T> mapValues(Observable<T> observable) {
        return observable.map(RequireNonNullFunc.INSTANCE);
    }

    // Joins the values of all results; keeps the first error and whether every result is fresh.
    private static <T> Result2<List<T>> combineResults(Object[] results) {
        int length = results.length;
        List arrayList = new ArrayList(length);
        boolean fresh = true;
        Throwable error = null;
        for (int i = 0; i < length; i++) {
            Result2 result2 = (Result2) results[i];
            // Once an error is found, later errors are ignored, so the first error in input order
            // wins.
            if (error == null) {
                error = result2.getError();
            }
            fresh &= result2.isFresh();
            Object value = result2.getValue();
            if (value != null) {
                arrayList = new ArrayList(arrayList);
                arrayList.add(value);
            }
        }
        return new Result2(arrayList, error, fresh);
    }

    public static <T> Observable<Result2<List<T>>> combineLatestResults(Iterable<Observable<Result2<T>>> iterable) {
        // combineLatest calls this again whenever any source emits, once each source has emitted
        // at least once, so every output reflects the latest result of every source.
        return Observable.combineLatest(iterable, results -> combineResults(results));
    }

    public static Observable<?> sentinelObservable() {
        return SENTINEL_OBSERVABLE;
    }

    public static Single<?> sentinelSingle() {
        return SENTINEL_SINGLE;
    }

    public static <T> Observable.Transformer<T, List<T>> collectList() {
        return PairwiseMapTransformer2.INSTANCE;
    }

    public static <T> Observable.Transformer<T, List<T>> collectDistinctList() {
        return PrependNullBufferTransformer.INSTANCE;
    }

    public static <T> Observable.Transformer<T, T> filterWithTimeout(Func1<T, Boolean> func1, long timeout, TimeUnit timeUnit, Scheduler scheduler) {
        return new DebounceTransformer(func1, timeout, timeUnit, scheduler);
    }

    public static <T> Observable.Transformer<T, T> mapWithName(String str, Func1<T, Object> func1) {
        return new DebugLoggingTransformer(str, func1);
    }

    public static <T> Action1<T> ignoreAction1() {
        return (Action1<T>) INSTANCE;
    }

    public static <T, T2> Action2<T, T2> ignoreAction2() {
        return (Action2<T, T2>) IGNORE_ACTION2;
    }

    public static <T> Observable.Transformer<T, T> doOnValue(Action1<T> action1) {
        return new PairwiseLoggingTransformer(action1);
    }

    public static Throwable unwrapRuntime(Throwable throwable) {
        Throwable current = throwable;
        // Only RuntimeException wrappers that have a cause are peeled. For example,
        // RuntimeException(IOException) yields the IOException, while a checked exception or a
        // cause-less RuntimeException is returned as is.
        while ((current instanceof RuntimeException) && current.getCause() != null) {
            current = current.getCause();
        }
        return current;
    }

    public static <T> Observable.Transformer<List<T>, List<T>> mergeLists(boolean flag) {
        return reduceLists(new ListDifferenceWithFlagFunc(flag));
    }

    public static <T extends Throwable> T findCause(Throwable throwable, Class<T> type) {
        // Walks the cause chain from the given throwable itself, so a throwable that already
        // matches the type is returned unchanged; null means no link in the chain matched.
        while (!type.isInstance(throwable)) {
            if (throwable.getCause() == null) {
                return null;
            }
            throwable = throwable.getCause();
        }
        return (T) throwable;
    }

    public static Observable.Transformer<Integer, Integer> countTransformer() {
        return PairwiseTransformer.INSTANCE;
    }

    public static <T> Observable.Transformer<List<T>, List<T>> reduceLists(Func2<List<T>, List<T>, List<T>> func2) {
        return new PairwiseMapTransformer(func2);
    }

    public static <KeyType, OperationType extends Destroyable, ValueType> Observable<ValueType> loadKeyed(KeyType keyType, Func0<Pair<OperationType, Observable<ValueType>>> func0, Action2<KeyType, Pair<OperationType, Observable<ValueType>>> action2, RefCountContext<KeyType, Pair<OperationType, Observable<?>>> refCountContext) {
        // The error argument is always null here. switchMap drops the previous inner subscription
        // whenever the outer stream emits again.
        return Observable.create(new KeyedLoadOnSubscribe(refCountContext, keyType, func0, action2, null)).switchMap(IdentityObservableFunc.INSTANCE);
    }

    public static <T> Observable.Transformer<List<T>, List<T>> concatLists() {
        return reduceLists(ListDifferenceFunc.INSTANCE);
    }

    public static <T, R> List<R> collectBlocking(Iterable<T> list, Func1<Observable<T>, Observable<R>> func1) {
        // Blocks the calling thread until the transformed stream completes; toList always emits
        // exactly one list, so single succeeds unless the stream errors, and then the error is
        // thrown here.
        return (List) func1.call(Observable.from(list)).toList().toBlocking().single();
    }

    public static <T, R> PartialList<R> transformPartialList(PartialList<T> partialList, Func1<Observable<T>, Observable<R>> func1) {
        return partialList.transform(func1);
    }

    public static class TimestampOperator<T> implements Observable.Operator<Timestamped<T>, T> {
        TimestampOperator() {
        }

        @Override
        public Subscriber<? super T> call(Subscriber<? super Timestamped<T>> subscriber) {
            // Passing the downstream subscriber to the constructor makes both share one
            // subscription chain, so unsubscribing downstream also stops this wrapper.
            return new Subscriber<T>(subscriber) {
                @Override
                public void onCompleted() {
                    subscriber.onCompleted();
                }

                @Override
                public void onError(Throwable throwable) {
                    subscriber.onError(throwable);
                }

                @Override
                public void onNext(T t) {
                    // nanoTime is monotonic rather than wall-clock time, so stamps are only good
                    // for measuring gaps between items; for example, 2,500,000,000 ns becomes 2500
                    // ms.
                    subscriber.onNext(new Timestamped<>(System.nanoTime() / 1000000L, t));
                }
            };
        }
    }

    public static <T> Observable.Transformer<T, Timestamped<T>> timestamp() {
        return LiftTransformer2.INSTANCE;
    }

    public static <T> Observable.Transformer<T, T> rateLimit(long timeMillis) {
        return new SwitchToDelayTransformer(timeMillis);
    }

    public static <T> Observable.Transformer<T, T> retryOnError(int baseDelayMs, int maxAttempts, String label, Func1<Throwable, Boolean> predicate) {
        // The attempt counter starts at zero and is created per call, so streams built from
        // separate calls count their retries separately.
        AtomicInteger retryCount = new AtomicInteger();

        return new RetryWhenTransformer(predicate, label, retryCount,
                                          maxAttempts, baseDelayMs);
    }

    public static <T> Observable.Transformer<Result2<T>, Result2<T>> retryWithScheduler(
        int baseDelayMs,
        int maxAttempts,
        AtomicInteger attemptCounter,
        Action0 onComplete,
        Func1<Throwable, Boolean> shouldRetry,
        Scheduler scheduler,
        String tag) {
        // Unlike retryOnError, the attempt counter comes from the caller, so the caller can share
        // it or read it from outside.
        return new RetryFlatMapTransformer(attemptCounter,
                                            shouldRetry,
                                            maxAttempts,
                                            tag,
                                            baseDelayMs,
                                            scheduler,
                                            onComplete);
    }

    public static class SingleItemOperator<T extends LifecycleAware> implements Observable.Operator<T, T> {
        /**
         * Held on the operator, not per subscriber, so every subscriber created by call shares
         * this one slot.
         */
        private T pending = null;
        private final Object lock = new Object();
        private final DestructionContext pool;

        public SingleItemOperator(DestructionContext destructionContext) {
            this.pool = destructionContext;
        }

        private void releasePending() {
            // Uses the same lock as onNext; Java monitors are reentrant, so calling this from
            // inside onNext's synchronized block does not deadlock.
            synchronized (this.lock) {
                T t = this.pending;
                if (t != null) {
                    // The item is removed from the pool before being destroyed, and the slot is
                    // cleared so a second release does nothing.
                    this.pool.removeChild(t);
                    this.pending.destroy();
                    this.pending = null;
                }
            }
        }

        @Override
        public Subscriber<? super T> call(Subscriber<? super T> subscriber) {
            return new Subscriber<T>(subscriber) {
                @Override
                public void onNext(T t) {
                    // Releasing the old item, registering the new one and storing it happen under
                    // one lock, so no other thread sees two items registered at once; the emission
                    // itself happens after the lock is released.
                    synchronized (SingleItemOperator.this.lock) {
                        SingleItemOperator.this.releasePending();
                        SingleItemOperator.this.pool.addChildWithState(t);
                        SingleItemOperator.this.pending = t;
                    }
                    subscriber.onNext(t);
                }

                @Override
                public void onCompleted() {
                    // Completion does not release the item, so the last item stays registered in
                    // the pool after the stream ends.
                    subscriber.onCompleted();
                }

                @Override
                public void onError(Throwable throwable) {
                    // On error the held item is released before the error is passed on, so a
                    // failed stream leaves nothing registered.
                    SingleItemOperator.this.releasePending();
                    subscriber.onError(throwable);
                }
            };
        }
    }
}
