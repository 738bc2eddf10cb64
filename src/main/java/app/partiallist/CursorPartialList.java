/*
 * Pages a list through a cursor-based loader and feeds every page into PartialListBase's merged
 * list. loadRange works out how many items beyond loadedToLength are still needed, moves
 * loadedToLength forward at once, and queues loadNow through chainLoad, so loads run one at a
 * time. loadNow asks the loader for the next page from the stored cursor, and ResponseHandler
 * sends each result to handleLoadResponse. That method updates totalLength, cursor and ended from
 * the response metadata and then calls applyResponse. clearAndRefresh resets all of this state and
 * reloads from the start through the proxy's refresh.
 */
package app.partiallist;

import android.util.Log;

import live.hatch.base.NetworkRequestProxy;

import app.data.Result2;
import app.data2.FlatPartialListResponse;
import app.rx2.ExceptionUtil;

import rx.Observable;
import rx.Single;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.subjects.BehaviorSubject;

public class CursorPartialList<T, ResponseType extends FlatPartialListResponse<ResponseType, T>> extends PartialListBase<T, ResponseType> {
    private static final String TAG2 = "AfteriTemPartListS";
    private final Func3<String, Integer, Boolean, Observable<Result2<ResponseType>>> loader;
    /**
     * Highest length already requested; it moves forward before the load finishes, so overlapping
     * requests don't fetch the same items twice.
     */
    private int loadedToLength = 0;
    /**
     * Total count from the last metadata; 0 means unknown, and loadRange clamps nothing in that
     * case.
     */
    private int totalLength = 0;
    private String cursor = null;
    private boolean ended = false;
    /**
     * End of the load chain; it starts as an already-completed Single, so the first queued load
     * runs at once.
     */
    private Single<?> pending;

    public CursorPartialList(NetworkRequestProxy<?, ?, ?> proxy, Func3<String, Integer, Boolean, Observable<Result2<ResponseType>>> loader) {
        super(proxy);
        this.pending = Single.just(ExceptionUtil.SENTINEL);
        this.loader = loader;
    }

    public Observable<?> clearAndRefresh(int offset, int length) {
        Log.d(TAG2, "doClearAndRefreshAndContain: offset: " + offset + ", length: " + length);
        return this.chainLoad(() -> {
            return this.clearAndRefreshNow(offset, length);
        });
    }

    /**
     * Resets the state under the lock; for example, offset 0 and length 20 leave loadedToLength at
     * 20 before any data arrives.
     */
    public Single<?> clearAndRefreshNow(int offset, int length) {
        int loadUntilLength = offset + length;

        synchronized(this.lock) {
            this.loadedToLength = loadUntilLength;
            this.totalLength = 0;
            this.cursor = null;
            this.ended = false;
            Log.d(TAG2, "doClearAndRefreshAndContainNow: loadedToLength: " + this.loadedToLength + ", offset: " + offset + ", length: " + length);
        }

        // Sets the retry load used by the proxy's auth retry, which starts from a null cursor with
        // count 0.
        this.proxy.setAuthRetry((value) -> {
            return this.loader.call(null, 0, false);
        });
        // Keeps results up to and including the first fresh one, passes each to ControllerAction,
        // and turns the fresh one into the Single's value; toSingle needs exactly one such
        // emission.
        return this.proxy.refreshNormal((value) -> {
            return this.loader.call(null, loadUntilLength, true);
        }).takeUntil(Result2::isFresh).doOnNext(new ControllerAction(this)).filter(result -> ((Result2) result).isFresh()).compose(Result2.unwrap()).toSingle();
    }

    // Queues the load behind the previous one, so loads run one after another.
    private Observable<?> chainLoad(Func0<Single<?>> singleFactory) {
        synchronized(this.lock) {
            // Receives the outcome of this load through NotifyAction; the next queued load waits
            // for its first value.
            BehaviorSubject<Object> resultSubject = BehaviorSubject.create();
            Func1<Object, Single<?>> mapper = new SingleFactoryAdapter(singleFactory);
            // The new load is built only once the previous pending Single emits, through
            // SingleFactoryAdapter.
            this.subscriptions.subscribeSingleActionUnmanaged(this.pending.flatMap(mapper), new NotifyAction(resultSubject));
            this.pending = resultSubject.take(1).toSingle();
            return this.pending.toObservable();
        }
    }

    public Single<?> loadNow(int length) {
        synchronized(this.lock) {
            Log.d(TAG2, "loadNow: loadedToLength: " + this.loadedToLength + ", notLoadedLength: " + length + " cursor: " + this.cursor + ", ended: " + this.ended);
            // When paging has ended, the load finishes at once with the sentinel and the loader is
            // not called.
            if (this.ended) {
                return Single.just(ExceptionUtil.SENTINEL);
            } else {
                PartialList<T> current = this.getCurrent();
                // The length already published is captured now and later passed to
                // handleLoadResponse as the page's skip.
                int currentLength = current == null ? 0 : current.getCurrentEnd();
                Observable<Result2<ResponseType>> source = this.loader.call(this.cursor, length, false);
                // Each result goes to ResponseHandler; the Single finishes on the first fresh
                // result.
                return source.takeUntil(Result2::isFresh).doOnNext(new ResponseHandler(this, currentLength)).filter(Result2::isFresh).toSingle();
            }
        }
    }

    public void prefetchRange(int offset, int length) {
        // Starts the load without a caller; its values go to ignoreAction1.
        Observable<?> loadSource = this.loadRange(offset, length);
        this.subscriptions.subscribeActionUnmanaged(loadSource, ExceptionUtil.ignoreAction1());
    }

    public Observable<?> loadRange(int offset, int length) {
        int notLoadedLength;

        synchronized(this.lock) {
            int loadUpToLength = offset + length;
            // Clamps to the known total; for example, with loadedToLength 20, a request for (10,
            // 30) asks for up to 40, the total of 35 cuts that to 35, and 15 items are loaded.
            if (this.totalLength > 0 && loadUpToLength > this.totalLength) {
                loadUpToLength = this.totalLength;
            }

            notLoadedLength = loadUpToLength - this.loadedToLength;
            Log.d(TAG2, "load: loadedToLength: " + this.loadedToLength + ", offset: " + offset + " length: " + length + ", loadUpToLength: " + loadUpToLength + ", not loaded lenght: " + notLoadedLength + ", should load: " + (notLoadedLength > 0));
            // A range already covered, or ended paging, gives the sentinel and queues no load.
            if (notLoadedLength <= 0 || this.ended) {
                return Observable.just(ExceptionUtil.SENTINEL);
            }

            this.loadedToLength = loadUpToLength;
        }

        return this.chainLoad(() -> {
            // Captures notLoadedLength as the page size for the queued load.
            return this.loadNow(notLoadedLength);
        });
    }

    public void handleLoadResponse(Result2<ResponseType> result, int initiallyPublishedLength) {
        synchronized(this.lock) {
            ResponseType response = result.getValue();
            PartialListMetadata oldMetadata = response == null ? null : response.getMetadata();
            if (oldMetadata != null) {
                // The page's metadata skip is set to the length published when the load started,
                // which tells the merge where this page goes.
                oldMetadata.setSkip(initiallyPublishedLength);
                response.setMetadata(oldMetadata);
                this.totalLength = oldMetadata.getTotalCount();
                this.cursor = oldMetadata.getNextCursor();
            } else {
                // With no metadata the total becomes unknown, and the check below marks the list
                // as ended.
                this.totalLength = 0;
            }

            PartialList<T> loadedPostsResponse = response == null ? null : this.toPartialList(response);
            // Ended if there was no metadata, if there is no next cursor, or if the converted page
            // reports that it ended.
            this.ended = oldMetadata == null || this.cursor == null || loadedPostsResponse != null && loadedPostsResponse.isEnded();
            if (loadedPostsResponse != null) {
                loadedPostsResponse.setEnded(this.ended);
            }

            this.applyResponse(result, loadedPostsResponse);
            Log.d(TAG2, "handleLoadResponse: ended: " + this.ended);
        }
    }

    /**
     * Converts a response with response.toPagedList().
     */
    public PartialList<T> toPartialList(ResponseType response) {
        return response.toPagedList();
    }
}
