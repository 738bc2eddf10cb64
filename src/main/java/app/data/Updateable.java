/*
 * Keeps the latest Result2 of a source stream in a BehaviorSubject and lets callers change it
 * locally (updateWith) or reload it (refresh) while the source is detached, so source items cannot
 * overwrite the new value mid-operation. Each operation pauses, raising a pause count and dropping
 * the source subscription, and later resumes, lowering the count and resubscribing the source into
 * the subject when it reaches zero. The constructor attaches the source at once; destroy pauses
 * without resuming.
 */
package app.data;

import android.util.Log;

import app.rx.Destroyable;
import app.rx.SubscriptionContext;
import app.rx2.ExceptionUtil;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

import java.util.concurrent.atomic.AtomicBoolean;

public class Updateable<T> implements Destroyable {

    private static final String TAG = "Updateable";

    /**
     * Guards the subscription, both counters and local pushes; Java monitors are reentrant, so the
     * helpers can take it again inside updateWith and refresh.
     */
    private final Object lock = new Object();

    private final Observable<Result2<T>> source;
    private final Func0<Observable<Result2<T>>> refresher;
    private final Action1<Result2<T>> onUpdate;
    private final SubscriptionContext guard = new SubscriptionContext();
    private final BehaviorSubject<Result2<T>> subject;

    private Subscription subscription = null;
    /**
     * Pauses not yet resumed; any resume that brings it to zero or below reattaches the source.
     */
    private int unsubscribeCount = 0;
    /**
     * Generation counter raised on every detach and every resubscribe attempt, so a slower
     * resubscription can see that it was overtaken.
     */
    private int subscribeCount = 0;

    public Updateable(Observable<Result2<T>> source,
                      Func0<Observable<Result2<T>>> refresher,
                      Action1<Result2<T>> onUpdate) {
        this(source, refresher, onUpdate, null, false);
    }

    public Updateable(Observable<Result2<T>> source,
                      Func0<Observable<Result2<T>>> refresher,
                      Action1<Result2<T>> onUpdate,
                      Result2<T> initial) {
        this(source, refresher, onUpdate, initial, true);
    }

    public Updateable(Observable<Result2<T>> source,
                      Func0<Observable<Result2<T>>> refresher,
                      Action1<Result2<T>> onUpdate,
                      Result2<T> result,
                      boolean hasInitial) {
        this.source = source;
        this.refresher = refresher;
        this.onUpdate = onUpdate;
        subject = hasInitial
                ? BehaviorSubject.create(result)
                : BehaviorSubject.create();

        subscription = source.subscribe(subject);
    }

    private void unsubscribeFromValue() {
        synchronized (lock) {
            if (subscription != null) {
                Log.d(TAG, "unsubscribe from value");
                subscription.unsubscribe();
                subscription = null;
                subscribeCount++;
            }
        }
    }

    private void decrementAndResubscribe() {
        boolean shouldResubscribe = false;
        int subscribeOrder = -1;

        synchronized (lock) {
            unsubscribeCount--;
            Log.d(TAG, "unsubscription count after subscribe(): "
                    + unsubscribeCount);

            // Example: two overlapping updates raise the count to 2; the first resume leaves 1 and
            // stays detached, the second reaches 0 and resubscribes.
            if (unsubscribeCount <= 0) {
                unsubscribeFromValue();
                shouldResubscribe = true;
                subscribeOrder = subscribeCount + 1;
                subscribeCount = subscribeOrder;
                Log.d(TAG, "subscribe to value");
            }
        }

        if (shouldResubscribe) {
            // Subscribing outside the lock keeps items the source emits synchronously from running
            // while it is held.
            Subscription newSubscription = source.subscribe(subject);

            synchronized (lock) {
                // Keep the new link only if no detach or newer attempt changed subscribeCount
                // meanwhile.
                if (subscribeOrder == subscribeCount) {
                    Log.d(TAG, "keep subscription");
                    subscription = newSubscription;
                } else {
                    // just abort this one if there is a newer resubscription
                    Log.d(TAG, "discard subscription");
                    newSubscription.unsubscribe();
                }
            }
        }
    }

    private void incrementUnsubscribe() {
        synchronized (lock) {
            unsubscribeCount++;
            Log.d(TAG, "unsubscription count after unsubscribe(): "
                    + unsubscribeCount);

            unsubscribeFromValue();
        }
    }

    @Override
    public void destroy() {
        guard.destroy();
        incrementUnsubscribe();
    }

    public Observable<Result2<T>> observeValues() {
        return subject.serialize();
    }

    public Observable<?> updateWith(Func1<Result2<T>, Result2<T>> transform,
                                    Func1<Result2<T>, Observable<?>> followUp) {
        synchronized (lock) {
            // Pausing first keeps the source from replacing the value between the read and the
            // local push.
            incrementUnsubscribe();

            // Null when the subject holds no value, such as before any emission without an initial
            // value; transform must accept that.
            Result2<T> latestResult = subject.getValue();
            Result2<T> newResult = transform.call(latestResult);

            if (newResult == null) {
                Log.d(TAG, "Value not updated");
                // A null from transform means no change: the pause ends at once and one
                // placeholder item is emitted.
                decrementAndResubscribe();
                return Observable.just(new Object());
            } else {
                subject.onNext(newResult);
                // onUpdate and the reattach run only for items emitted once subscribed (followUp's
                // items, or the sentinel without followUp); each such item decrements the pause count.
                return followUp == null
                        ? Observable.just(ExceptionUtil.SENTINEL)
                            .doOnNext(sentinel -> {
                                // If the returned stream is never subscribed or emits nothing,
                                // onUpdate never runs and the source stays detached.
                                onUpdate.call(newResult);
                                decrementAndResubscribe();
                            })
                        : followUp.call(newResult)
                            .doOnNext(sentinel -> {
                                // Several followUp items run onUpdate and lower the count once
                                // each, and each decrement ending at zero or below resubscribes
                                // again.
                                onUpdate.call(newResult);
                                decrementAndResubscribe();
                            });
            }
        }
    }

    public Observable<Result2<T>> refresh() {
        synchronized (lock) {
            // The pause starts now and is undone once, at the first item the refresher emits or when
            // it ends; items with a null value are not pushed into the subject.
            incrementUnsubscribe();
            // One flag per refresh call, shared by every subscription to the returned stream, so
            // only the first item or termination among them resumes.
            AtomicBoolean resumed = new AtomicBoolean();
            return refresher.call()
                .doOnNext((r) -> {
                    // Error-only results also have a null value, so they leave the subject as it
                    // is but still trigger the resume.
                    if (r.getValue() != null) {
                        synchronized (lock) {
                            subject.onNext(r);
                        }
                    }

                    if (resumed.compareAndSet(false, true)) {
                        decrementAndResubscribe();
                    }
                })
                .doOnTerminate(() -> {
                    // Covers a refresher that completes or fails without emitting anything.
                    if (resumed.compareAndSet(false, true)) {
                        decrementAndResubscribe();
                    }
                });
        }
    }
}
