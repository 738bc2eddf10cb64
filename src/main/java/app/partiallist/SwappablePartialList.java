/*
 * PagedList whose backing PagedList can be replaced at runtime with swapDelegate. Calls are
 * forwarded to the current delegate under a lock, while the last observed window (observeRange)
 * and the last requested range (loadRange, prefetchRange) are recorded so that a swap can replay
 * them on the new delegate. get() follows the newest delegate's stream through a BehaviorSubject.
 * Lifecycle calls reach the delegate only when it was swapped in as attached, and they always
 * reach the internal SubscriptionContext.
 */
package app.partiallist;

import android.util.Log;
import android.util.Pair;

import app.data.Result2;
import app.rx.Destroyable;
import app.rx.SubscriptionContext;
import app.rx2.ExceptionUtil;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.SerialSubscription;

public class SwappablePartialList<T> implements PagedList<T> {
    private static final String LOG_TAG = "SwappedPartialListS";
    /**
     * Holds the newest delegate; it stays empty until the first swapDelegate, so get() emits
     * nothing before then.
     */
    private final BehaviorSubject<PagedList<T>> delegateSubject;
    /**
     * Starts as EmptyPageList's shared instance and counts as attached.
     */
    private PagedList<T> delegate = EmptyPageList.getInstance();
    /**
     * Set by destroy; later swaps still replace the delegate but no longer subscribe to its
     * window.
     */
    private boolean destroyed = false;
    /**
     * Holds the subscription to the current delegate's observed window; setting a new one
     * unsubscribes the previous one.
     */
    private final SerialSubscription swapSubscription = new SerialSubscription();
    /**
     * When false, lifecycle calls and the destroy at swap time both skip the current delegate.
     */
    private boolean attached = true;
    private final Object lock = new Object();
    public final SubscriptionContext lifecycle = new SubscriptionContext();
    /**
     * Window recorded by observeRange and replayed on swap when windowSize is above zero.
     */
    private int windowStart = 0;
    private int windowSize = 0;
    /**
     * Range recorded by loadRange and prefetchRange and prefetched again on swap when requestSize
     * is above zero.
     */
    private int requestStart = 0;
    private int requestSize = 0;

    public SwappablePartialList() {
        this.delegateSubject = BehaviorSubject.create();
    }

    @Override public void onStart() {
        synchronized (this.lock) {
            if (this.attached) {
                this.delegate.onStart();
            }
        }
        this.lifecycle.onStart();
    }

    public void setVisibleRange(Observable<Pair<Integer, Integer>> observable) {
        synchronized (this.lock) {
            this.delegate.setVisibleRange(observable);
        }
    }

    public Observable<?> loadRange(int i, int i2) {
        synchronized (this.lock) {
            this.requestStart = i;
            this.requestSize = i2;
            return this.delegate.loadRange(i, i2);
        }
    }

    public void prefetchRange(int i, int i2) {
        synchronized (this.lock) {
            this.requestStart = i;
            this.requestSize = i2;
            this.delegate.prefetchRange(i, i2);
        }
    }

    public void applyFilter(Func1<T, Boolean> func1) {
        synchronized (this.lock) {
            this.delegate.applyFilter(func1);
        }
    }

    public void setItem(int i, T t) {
        synchronized (this.lock) {
            this.delegate.setItem(i, t);
        }
    }

    public void onStop() {
        synchronized (this.lock) {
            if (this.attached) {
                this.delegate.onStop();
            }
        }
        this.lifecycle.onStop();
    }

    public Observable<?> observeRange(int i, int i2) {
        synchronized (this.lock) {
            this.windowStart = i;
            this.windowSize = i2;
            return this.delegate.observeRange(i, i2);
        }
    }

    public void destroy() {
        synchronized (this.lock) {
            if (this.attached) {
                this.delegate.destroy();
            }
            // Later swaps see this flag and log an error instead of subscribing.
            this.destroyed = true;
        }
        this.lifecycle.destroy();
    }

    public void swapDelegate(PagedList<T> pagedlist, boolean z) {
        synchronized (this.lock) {
            // The old delegate is destroyed only if it was attached; an unattached one is left as
            // it was.
            if (this.attached) {
                Destroyable destroyer = this.delegate;
                if (destroyer != null) {
                    destroyer.destroy();
                }
            }
            this.delegate = pagedlist;
            this.attached = z;
            // Example: after observeRange(0, 20), a swap subscribes to the new delegate's
            // observeRange(0, 20) through the lifecycle context, using
            // ExceptionUtil.ignoreAction1() as the action, and the serial subscription drops the
            // one on the old delegate.
            if (this.windowSize > 0) {
                if (this.destroyed) {
                    Log.e(LOG_TAG, "Swapped source already destroyed, setting to: " + pagedlist);
                } else {
                    this.swapSubscription.set(this.lifecycle.subscribeManagedAction(pagedlist.observeRange(this.windowStart, this.windowSize), ExceptionUtil.ignoreAction1()));
                }
            }
            // The prefetch is replayed even after destroy.
            if (this.requestSize > 0) {
                this.delegate.prefetchRange(this.requestStart, this.requestSize);
            }
            // Emitted last and inside the lock, so get() switches only after the new delegate has
            // been set up.
            this.delegateSubject.onNext(pagedlist);
        }
    }

    public Observable<Result2<PartialList<T>>> get() {
        // switchMap drops the previous delegate's stream as soon as a newer delegate is emitted.
        return this.delegateSubject.switchMap(PagedList::get);
    }

    public void forEachPage(Action1<PartialList<T>> action1) {
        synchronized (this.lock) {
            this.delegate.forEachPage(action1);
        }
    }

    public void bindActions(Observable<Action1<PartialList<T>>> observable) {
        synchronized (this.lock) {
            this.delegate.bindActions(observable);
        }
    }

    @Override public void onPause() {
        synchronized (this.lock) {
            if (this.attached) {
                this.delegate.onPause();
            }
        }
        this.lifecycle.onPause();
    }

    @Override public void onResume() {
        synchronized (this.lock) {
            if (this.attached) {
                this.delegate.onResume();
            }
        }
        this.lifecycle.onResume();
    }
}
