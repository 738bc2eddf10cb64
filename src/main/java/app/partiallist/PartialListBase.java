/*
 * Holds the current merged PartialList and publishes it, wrapped in Result2, through a
 * BehaviorSubject. Subclasses do the loading: clearAndRefresh starts a fresh load, and each loaded
 * page is passed to applyResponse, which merges it into current. Page actions registered through
 * forEachPage (filters, item edits, bound actions) are kept in listeners and run again on every
 * later merged list, until observeRange clears them. The lock guards current, listeners and the
 * subject emissions, and subclasses use it for their own state too.
 */
package app.partiallist;

import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collection;

import live.hatch.base.NetworkRequestProxy;

import app.data.Result2;
import app.rx.SubscriptionContext;
import app.rx2.ExceptionUtil;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

public abstract class PartialListBase<T, ResponseType extends PartialListResponse<ResponseType, T>> implements PagedList<T> {
    private static final String TAG = "BasePartialListS";
    public final NetworkRequestProxy<?, ?, ?> proxy;
    public final SubscriptionContext subscriptions = new SubscriptionContext();
    /**
     * Holds the latest published result for late subscribers.
     */
    private final BehaviorSubject<Result2<PartialList<T>>> subject = BehaviorSubject.create();
    /**
     * Page actions, kept so they can be applied again to each new merged list.
     */
    private final Collection<Action1<PartialList<T>>> listeners;
    private PartialList<T> current;
    public final Object lock;

    public PartialListBase(NetworkRequestProxy<?, ?, ?> proxy) {
        this.lock = new Object();
        this.current = null;
        this.listeners = new ArrayList(1);
        this.proxy = proxy;
    }

    public void onStart() {
        this.subscriptions.onStart();
    }

    public void setVisibleRange(Observable<Pair<Integer, Integer>> visibleRange) {
        // switchMap drops the load for a previous visible range once a new range arrives; values
        // and errors are passed to ignoreAction1.
        this.subscriptions.subscribeActionUnmanaged(visibleRange.switchMap(new RangeLoadFunc(this)), ExceptionUtil.ignoreAction1());
    }

    public void applyFilter(Func1<T, Boolean> filterFunc) {
        // Registered as a page action, so the filter also applies to pages that are merged later.
        this.forEachPage(new ApplyFilterAction(filterFunc));
    }

    public void setItem(int index, T item) {
        this.forEachPage(new IndexedSetAction(index, item));
    }

    public void onStop() {
        this.subscriptions.onStop();
    }

    public Observable<?> observeRange(int offset, int length) {
        synchronized(this.lock) {
            // Drops all page actions and the current list before the reload, so a new observation
            // starts from nothing.
            this.listeners.clear();
            this.current = null;
            // The lock is held while clearAndRefresh is called; subclasses that lock it again, as
            // chainLoad does, rely on Java locks being reentrant.
            return this.clearAndRefresh(offset, length).map(EmptyValueFunc.INSTANCE).onErrorReturn(IgnoreCancelFunc.INSTANCE);
        }
    }

    public abstract Observable<?> clearAndRefresh(int offset, int length);

    public void destroy() {
        this.subscriptions.destroy();
    }

    public Observable<Result2<PartialList<T>>> get() {
        return this.subject.onBackpressureLatest();
    }

    public void forEachPage(Action1<PartialList<T>> callback) {
        synchronized(this.lock) {
            // Every call adds one more listener; an action added twice runs twice on each later
            // merge.
            this.listeners.add(callback);
            if (this.current != null) {
                // Applies the action to a copy of current, not to the published object.
                this.current = this.current.copyPartial();
                callback.call(this.current);
                Result2<PartialList<T>> previous = this.subject.getValue();
                if (previous != null) {
                    // Publishes the edited copy again, keeping the previous error and fresh flag,
                    // or marking it fresh if nothing has been published yet.
                    this.subject.onNext(new Result2(this.current, previous.getError(), previous.isFresh()));
                } else {
                    this.subject.onNext(new Result2(this.current, true));
                }
            }

        }
    }

    public PartialList<T> getCurrent() {
        synchronized(this.lock) {
            return this.current;
        }
    }

    public void bindActions(Observable<Action1<PartialList<T>>> partialListActionSource) {
        this.subscriptions.subscribeActionUnmanaged(partialListActionSource, this::forEachPage);
    }

    public void onPause() {
        this.subscriptions.onPause();
    }

    public void onResume() {
        this.subscriptions.onResume();
    }

    public void applyResponse(Result2<ResponseType> loadedPosts, PartialList<T> loadedPostsResponse) {
        synchronized(this.lock) {
            ResponseType responseBody = loadedPosts.getValue();
            // Merges the new page into current through PartialList.merge.
            PartialList<T> newCurrent = PartialList.merge(this.current, loadedPostsResponse);
            // A null merge publishes the load error if there is one; otherwise nothing is
            // published and the event is only logged.
            if (newCurrent == null) {
                Throwable postError = loadedPosts.getError();
                if (postError != null) {
                    this.subject.onNext(new Result2(postError, loadedPosts.isFresh()));
                } else {
                    Log.e(TAG, "List combining produced null");
                }

            } else {
                // Listeners run on the merged list before it is stored and published, so
                // subscribers see it with the actions already applied.
                for (Action1<PartialList<T>> listener : this.listeners) {
                    listener.call(newCurrent);
                }

                this.current = newCurrent;
                // With no response body, current still takes the merged list, but an empty ended
                // list is published.
                Result2 latestValue = responseBody == null ? new Result2(PartialList.emptyEnded(), loadedPosts.getError(), loadedPosts.isFresh()) : new Result2(newCurrent, loadedPosts.getError(), loadedPosts.isFresh());
                this.subject.onNext(latestValue);
            }
        }
    }
}
