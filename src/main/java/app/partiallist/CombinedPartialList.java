/*
 * Shows the items of a source list ahead of the pages of a delegate PagedList, so the two read as
 * one combined list. Each source emission that has data updates the shared offset, and every
 * index-based call (load, prefetch, observe, set) subtracts that offset before it reaches the
 * delegate. get() merges the latest source result and the latest delegate result through
 * MergeResultsFunc. Lifecycle and page-action calls go straight to the delegate, and the lifecycle
 * calls then reach the local subscriptions.
 */
package app.partiallist;

import android.util.Pair;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.data.Result2;
import app.rx.SubscriptionContext;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;

public class CombinedPartialList<T> implements PagedList<T> {
    /**
     * Emits the leading list; it feeds both the offset and get().
     */
    private final Observable<Result2<List<T>>> source;
    /**
     * Supplies a fresh observable on each observeRange call, which is zipped with the delegate's
     * observation.
     */
    private final Func0<Observable<?>> countFn;
    private final SubscriptionContext subscriptions = new SubscriptionContext();
    // Number of leading items that come from the source list, ahead of the delegate's items.
    private final AtomicInteger offset = new AtomicInteger(0);
    private final PagedList<T> delegate;
    /**
     * Decides whether an item belongs to a given list; both membership methods use it.
     */
    private final Func2<T, List<T>, Boolean> predicate;

    public CombinedPartialList(Observable<Result2<List<T>>> source, Func0<Observable<?>> countFn, PagedList<T> delegate, Func2<T, List<T>, Boolean> predicate) {
        this.source = source;
        this.countFn = countFn;
        this.delegate = delegate;
        this.predicate = predicate;
        // Keeps offset current: results without data are skipped, and the rest go through
        // ListSizeFunc into offset.set.
        this.subscriptions.subscribeActionUnmanaged(source.filter(Result2::hasData).map(ListSizeFunc.INSTANCE), this.offset::set);
    }

    public void onStart() {
        this.delegate.onStart();
        this.subscriptions.onStart();
    }

    public void setVisibleRange(Observable<Pair<Integer, Integer>> visibleRange) {
        this.delegate.setVisibleRange(visibleRange);
    }

    public Observable<?> loadRange(int offset, int length) {
        // Maps a combined index to a delegate index; for example, with offset 5, a request for (3,
        // 10) gives -2, so the range is cut to (0, 8).
        int delegateOffset = offset - this.offset.get();
        if (delegateOffset < 0) {
            length += delegateOffset;
            delegateOffset = 0;
        }

        return this.delegate.loadRange(delegateOffset, length);
    }

    public void prefetchRange(int offset, int length) {
        int delegateOffset = offset - this.offset.get();
        if (delegateOffset < 0) {
            length += delegateOffset;
            delegateOffset = 0;
        }

        this.delegate.prefetchRange(delegateOffset, length);
    }

    public void applyFilter(Func1<T, Boolean> filterFunc) {
        this.delegate.applyFilter(filterFunc);
    }

    public void setItem(int index, T item) {
        // Indexes inside the source prefix are ignored; the rest are shifted, so with offset 5,
        // index 7 sets delegate index 2.
        if (index < this.offset.get()) {
            return;
        }

        this.delegate.setItem(index - this.offset.get(), item);
    }

    public void onStop() {
        this.delegate.onStop();
        this.subscriptions.onStop();
    }

    /**
     * Zips the count stream with the delegate's observation of the shifted range, using the same
     * clipping as loadRange.
     */
    public Observable<?> observeRange(int offset, int length) {
        Observable<?> count = this.countFn.call();
        int delegateOffset = offset - this.offset.get();
        int delegateLength;
        if (delegateOffset < 0) {
            delegateLength = delegateOffset + length;
            delegateOffset = 0;
        } else {
            delegateLength = length;
        }

        // The check uses the caller's length rather than delegateLength, so with a positive length
        // the delegate is observed even if the clipped length is zero or less.
        return length <= 0 ? count : Observable.zip(count, this.delegate.observeRange(delegateOffset, delegateLength), EmptyValueFunc2.INSTANCE);
    }

    public void destroy() {
        this.delegate.destroy();
        this.subscriptions.destroy();
    }

    public Observable<Result2<PartialList<T>>> get() {
        // Both inputs start with an empty, non-fresh Result2, so combineLatest can emit before
        // either side has produced a real value.
        return Observable.combineLatest(this.source.distinctUntilChanged().startWith(new Result2(null, false)), this.delegate.get().startWith(new Result2(null, false)), new MergeResultsFunc(this));
    }

    public void forEachPage(Action1<PartialList<T>> callback) {
        this.delegate.forEachPage(callback);
    }

    public void bindActions(Observable<Action1<PartialList<T>>> partialListActionSource) {
        this.delegate.bindActions(partialListActionSource);
    }

    public void onPause() {
        this.delegate.onPause();
        this.subscriptions.onPause();
    }

    public void onResume() {
        this.delegate.onResume();
        this.subscriptions.onResume();
    }

    /**
     * Casts the item to T without a check and passes the list to the predicate.
     */
    public Boolean matchesItemInList(List list, Object item) {
        return this.predicate.call((T) item, list);
    }

    /**
     * Gives the same answer as matchesItemInList, through the same predicate call.
     */
    public Boolean isItemInList(List list, Object item) {
        return this.predicate.call((T) item, list);
    }
}
