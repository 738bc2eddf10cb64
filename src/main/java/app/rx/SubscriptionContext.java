/*
 * Ties RxJava 1 subscriptions to a lifecycle. subscribeTracked wraps every subscription made
 * through the context and adds it to a CompositeSubscription. The managed and unmanaged variants
 * also keep a Registration, an Observable/Subscriber pair, so onResume can subscribe it again
 * after onPause dropped the composite. A Registration leaves when its stream completes or errors,
 * when its returned Subscription is unsubscribed, or on destroy. One lock guards the composite,
 * the registration list and the destroyed flag, and after destroy the managed and unmanaged calls
 * subscribe nothing.
 */
package app.rx;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.Observer;
import rx.Single;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * An implementation of LifecycleAware that uses an RX library CompositeSubscription to track active
 * subscriptions. Calling onPause() or destroy() will unsubscribe from all observers.
 * <p/>
 * Since the CompositeSubscription can be re-created, we track subscriptions and re-attach them as
 * new CompositeSubscription objects are created.
 */
public class SubscriptionContext implements LifecycleAware {

    private static final String TAG = "SubscriptionContext";

    /**
     * Static lists shared by every instance, both guarded by synchronizing on leakTraces; only the
     * leak-tracking branches add to them.
     */
    private static final List<Exception> leakTraces = new ArrayList<>(10);
    private static final List<SubscriptionContext> allInstances = new ArrayList<>(10);

    /**
     * With leak tracking off, leakTraces stays empty, so this logs only the no-leaks message.
     */
    public static void logLeaks() {
        synchronized (leakTraces) {
            for (Exception trace : leakTraces) {
                Log.e(TAG, "Leak", trace);
            }

            if (leakTraces.isEmpty()) {
                Log.e(TAG, "No subscription leaks detected");
            }
        }
    }

    /**
     * Logs the creation stack of each instance still listed; instances are added in the
     * constructor and removed in destroy, both only under leak tracking.
     */
    public static void logNonDestroyed() {
        synchronized (leakTraces) {
            for (SubscriptionContext instance : allInstances) {
                Exception trace = instance.creationStack;
                if (trace != null) {
                    Log.e(TAG, "Not destroyed SubscriptionContext", trace);
                }
            }

            if (allInstances.isEmpty()) {
                Log.e(TAG, "No non-destroyed SubscriptionContexts detected");
            }
        }
    }

    /**
     * Stack captured at construction when leak tracking is on; null otherwise.
     */
    private final Exception creationStack;

    // Leak tracking is switched off, so the tracking branches never run.
    private static boolean isLeakTracking() {
        return false;
    }

    /**
     * One Observable/Subscriber pair that onResume can subscribe again; live holds the
     * Subscription from the latest subscribeTracked call for it.
     */
    public static class Registration<T> {
        public final Observable<T> observable;
        public final Subscriber<? super T> subscriber;
        public String tag;
        /**
         * Written by subscribeTracked and read by the unsubscribe actions, which may run on
         * another thread; volatile makes the newest value visible to them.
         */
        private volatile Subscription live;

        private Registration(Observable<T> observable, Subscriber<? super T> subscriber) {
            this.observable = observable;
            this.subscriber = subscriber;
        }
    }

    /**
     * Registrations to restore on resume, guarded by lock.
     */
    private final List<Registration<?>> subscriptions = new ArrayList<>();

    /**
     * Null while paused or after destroy; onResume builds a new one.
     */
    private CompositeSubscription composite;
    private final Object lock = new Object();
    /**
     * Set only by destroy and never reset.
     */
    private boolean destroyed = false;
    /**
     * Maps each tracked subscription to its creation trace; used only under leak tracking.
     */
    private Map<Subscription, Exception> subscriptionTraces = new HashMap<>();

    public SubscriptionContext() {
        this.composite = new CompositeSubscription();
        if (isLeakTracking()) {
            this.creationStack = new Exception("created here");
            synchronized (leakTraces) {
                allInstances.add(this);
            }
        } else {
            this.creationStack = null;
        }
    }

    /**
     * Adds a subscription to the composite so it will be cancelled when this is paused or destroyed.
     */
    private void addSubscription(Subscription newSubscription) {
        synchronized (lock) {
            // While paused or destroyed there is no composite, so the subscription goes unrecorded
            // and neither onPause nor destroy will unsubscribe it.
            if (composite == null) {
                return;
            }

            if (isLeakTracking()) {
                synchronized (leakTraces) {
                    Exception trace = new Exception();
                    leakTraces.add(trace);
                    subscriptionTraces.put(newSubscription, trace);
                }
            }
        }

        composite.add(newSubscription);
    }

    /**
     * Registers an {@link Observable}/{@link Subscriber} pair so it will be re-established after
     * the composite is re-created via {@link #onResume()}.
     */
    private <T> Registration<T> register(Observable<T> observable, Subscriber<? super T> observer) {
        // Runs before subscribeTracked, so a stream that completes during subscription can still
        // find and remove its record.
        final Registration<T> reg = new Registration<T>(observable, observer);
        synchronized (lock) {
            subscriptions.add(reg);
        }
        return reg;
    }

    /**
     * Undoes tracking for one subscription. CompositeSubscription.remove also unsubscribes it, and
     * dropping the registration stops onResume from replaying it. Either argument may be null.
     */
    private <T> void removeSubscription(Subscription subscription, Registration<T> registration) {
        // Reading the field once into a local means a concurrent onPause nulling it cannot fail
        // the call between the check and the use.
        CompositeSubscription current = composite;
        if (current != null && subscription != null) {
            current.remove(subscription);
        }

        if (registration != null) {
            synchronized (lock) {
                subscriptions.remove(registration);
            }
        }

        if (isLeakTracking()) {
            synchronized (leakTraces) {
                leakTraces.remove(subscriptionTraces.remove(subscription));
            }
        }
    }

    /**
     * Subscribes a fresh wrapper Subscriber that forwards to observer. The composite holds the
     * wrapper's subscription, not observer, so onPause ends only the wrapper and onResume can hand
     * the same registered subscriber to a new one.
     */
    public <T> Subscription subscribeTracked(Observable<T> observable, Observer<? super T> observer, Registration<T> registration) {
        // The holder lets the wrapper's callbacks reach the Subscription that subscribe returns,
        // which exists only after subscribe has returned.
        AtomicReference<Subscription> subRef = new AtomicReference<>(null);

        subRef.set(observable.subscribe(new Subscriber<T>() {
            @Override
            public void onNext(T t) {
                observer.onNext(t);
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "Observable error", e);
                // Tracking is released before the observer is told, so a failed stream is not
                // re-subscribed by a later onResume.
                release(SubscriptionContext.this, subRef.get(), registration);
                subRef.set(null);
                observer.onError(e);
            }

            @Override
            public void onCompleted() {
                release(SubscriptionContext.this, subRef.get(), registration);
                subRef.set(null);
                observer.onCompleted();
            }
        }));

        Subscription newSubscription = subRef.get();
        if (newSubscription != null) {
            if (registration != null) {
                // Recording the live subscription lets the unsubscribe actions built in
                // subscribeInternal and subscribeActionInternal find what to remove.
                registration.live = newSubscription;
            }
            addSubscription(newSubscription);
        }

        return newSubscription;
    }

    /**
     * Static entry to removeSubscription for the anonymous subscribers, which pass their owning
     * context explicitly.
     */
    public static void release(SubscriptionContext context, Subscription subscription, Registration registration) {
        context.removeSubscription(subscription, registration);
    }

    /**
     * Shared body of subscribeManaged and subscribeUnmanaged. After destroy it subscribes nothing,
     * returning an already-unsubscribed Subscription for the managed form and null for the
     * unmanaged one. The managed handle removes the registration and its current live subscription
     * from the composite, which unsubscribes it.
     */
    public <T> Subscription subscribeInternal(Observable<T> observable, Subscriber<? super T> subscriber, boolean returnUnsubscribe) {
        synchronized (lock) {
            if (destroyed) {
                return returnUnsubscribe ? Subscriptions.unsubscribed() : null;
            }

            final Registration<T> reg = register(observable, subscriber);
            final Subscription newSubscription = subscribeTracked(observable, subscriber, reg);

            return returnUnsubscribe ? Subscriptions.create(new Action0() {
                @Override
                public void call() {
                    removeSubscription(reg.live, reg);
                }
            }) : null;
        }
    }

    /**
     * Same flow as subscribeInternal, with action wrapped in a Subscriber that logs errors and
     * ignores completion. Its handle also unsubscribes live directly, which matters when the
     * stream was subscribed while paused and never added to a composite.
     */
    private <T> Subscription subscribeActionInternal(Observable<T> observable, Action1<? super T> action, boolean returnUnsubscribe) {
        synchronized (lock) {
            if (destroyed) {
                return returnUnsubscribe ? Subscriptions.unsubscribed() : null;
            }

            Subscriber<T> subscriber = new Subscriber<T>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG, "Observable error", e);
                    Log.e(TAG, "Subscribed from", null);
                }

                @Override
                public void onNext(T t) {
                    action.call(t);
                }
            };

            final Registration<T> reg = register(observable, subscriber);
            final Subscription sub = subscribeTracked(observable, subscriber, reg);

            return returnUnsubscribe ? Subscriptions.create(new Action0() {
                @Override
                public void call() {
                    Subscription live = reg.live;
                    if (!live.isUnsubscribed()) {
                        live.unsubscribe();
                    }
                    removeSubscription(live, reg);
                }
            }) : null;
        }
    }

    /**
     * Subscribes to an observable via the observer. Failure to call destroy(), will result in a
     * memory leak.
     */
    public <T> void subscribeObserver(Observable<T> observable, Observer<? super T> observer) {
        // Keeps no Registration, so onPause ends this stream for good and onResume does not
        // restore it.
        synchronized (lock) {
            subscribeTracked(observable, observer, null);
        }
    }

    /**
     * Subscribes to an observable via the action. Failure to call destroy(), will result in a
     * memory leak.
     */
    public <T> void subscribeAction(Observable<T> observable, Action1<? super T> action) {
        synchronized (lock) {
            // On completion or error this subscriber also calls release with itself and no
            // registration, after subscribeTracked's wrapper has released the tracked
            // subscription.
            subscribeTracked(observable, new Subscriber<T>() {
                @Override
                public void onCompleted() {
                    release(SubscriptionContext.this, this, null);
                }

                @Override
                public void onError(Throwable e) {
                    release(SubscriptionContext.this, this, null);
                    Log.e(TAG, "Observable error", e);
                    Log.e(TAG, "Subscribed from", null);
                }

                @Override
                public void onNext(T t) {
                    action.call(t);
                }
            }, null);
        }
    }

    /**
     * Subscribes to a single via the observer. Failure to call destroy(), will result in a memory leak.
     */
    public <T> void subscribeSingleObserver(Single<T> single, Observer<? super T> observer) {
        // Single.toObservable emits the one value and then completes, or errors, so the normal
        // release on termination applies.
        subscribeObserver(single.toObservable(), observer);
    }

    /**
     * Subscribes to a single via the action. Failure to call destroy(), will result in a memory leak.
     */
    public <T> void subscribeSingleAction(Single<T> single, Action1<? super T> action) {
        subscribeAction(single.toObservable(), action);
    }

    /**
     * Subscribes to an observable via the given subscriber. Failure to call unsubscribe on the
     * return value, will result in a memory leak.
     */
    public <T> Subscription subscribeManaged(Observable<T> observable, Subscriber<? super T> subscriber) {
        return subscribeInternal(observable, subscriber, true);
    }

    /**
     * Subscribes to an observable via the given action. Failure to call unsubscribe on the
     * return value, will result in a memory leak.
     */
    public <T> Subscription subscribeManagedAction(Observable<T> observable, Action1<? super T> action) {
        return subscribeActionInternal(observable, action, true);
    }

    /**
     * Subscribes to a single via the given subscriber. Failure to call unsubscribe on the
     * return value, will result in a memory leak.
     */
    public <T> Subscription subscribeSingleManaged(Single<T> single, Subscriber<? super T> subscriber) {
        return subscribeManaged(single.toObservable(), subscriber);
    }

    /**
     * Subscribes to a single via the given action. Failure to call unsubscribe on the
     * return value, will result in a memory leak.
     */
    public <T> Subscription subscribeSingleManagedAction(Single<T> single, Action1<? super T> action) {
        return subscribeManagedAction(single.toObservable(), action);
    }


    /**
     * No handle is returned, so the registration lasts until the stream completes or errors, or
     * the context is destroyed.
     */
    public <T> void subscribeUnmanaged(Observable<T> observable, Subscriber<? super T> subscriber) {
        subscribeInternal(observable, subscriber, false);
    }

    /**
     * Same lifetime as subscribeUnmanaged, with action wrapped in a Subscriber that logs errors.
     */
    public <T> void subscribeActionUnmanaged(Observable<T> observable, Action1<? super T> action) {
        subscribeActionInternal(observable, action, false);
    }

    public <T> void subscribeSingleUnmanaged(Single<T> single, Subscriber<? super T> subscriber) {
        subscribeUnmanaged(single.toObservable(), subscriber);
    }

    public <T> void subscribeSingleActionUnmanaged(Single<T> single, Action1<? super T> action) {
        subscribeActionUnmanaged(single.toObservable(), action);
    }

    public boolean isDestroyed() {
        synchronized (lock) {
            return destroyed;
        }
    }

    @Override
    public void onPause() {
        synchronized (lock) {
            if (composite != null) {
                // An unsubscribed CompositeSubscription unsubscribes anything added to it later,
                // so it is dropped and onResume creates a new one. Registrations are kept for that
                // restore.
                composite.unsubscribe();
                composite = null;
            }
        }
    }

    @Override
    public void onResume() {
        synchronized (lock) {
            // An existing composite means the context is not paused, so a second onResume does not
            // subscribe the registrations twice.
            if (composite != null) {
                return;
            }

            composite = new CompositeSubscription();

            if (!subscriptions.isEmpty()) {
                // Iterates a copy because a registration whose stream ends synchronously removes
                // itself from subscriptions during subscribeTracked.
                final List<Registration<?>> local = new ArrayList<>(subscriptions);

                for (Registration reg : local) {
                    // Each registration gets a new wrapper, and its live field now points at the
                    // new subscription.
                    subscribeTracked(reg.observable, reg.subscriber, reg);
                }
            }
        }
    }

    /**
     * Start and stop leave subscriptions alone; only pause, resume and destroy change them.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void destroy() {
        CompositeSubscription unsubscribe;
        synchronized (lock) {
            // Setting the flag before taking the composite makes later subscribe calls refuse. The
            // composite is unsubscribed after the lock is released.
            destroyed = true;
            unsubscribe = composite;
            composite = null;
            // With registrations cleared, a later onResume has nothing to restore.
            subscriptions.clear();
        }

        if (unsubscribe != null) {
            unsubscribe.unsubscribe();
        }

        if (isLeakTracking()) {
            synchronized (leakTraces) {
                leakTraces.removeAll(subscriptionTraces.values());
                subscriptionTraces.clear();
                allInstances.remove(this);
                Log.d(TAG, "After destroy, subscription count: " + leakTraces.size());
            }
        }
    }
}
