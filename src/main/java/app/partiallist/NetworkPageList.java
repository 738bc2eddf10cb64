/*
 * Fills a PartialList from a paged network endpoint. pageFetcher produces response observables,
 * and each response is routed through handleResponse, which turns its value into a chunk and
 * passes result and chunk to applyResponse in the base class. loadRange returns fetches for the
 * caller to subscribe to, while prefetchRange subscribes on its own. Once a current list exists,
 * both first reserve null slots for each range that findMissing reports. clearAndRefresh reloads
 * through the request proxy.
 */
package app.partiallist;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import live.hatch.base.NetworkRequestProxy;

import app.rx.LengthRange;
import app.data.Result2;
import app.data2.FlatPartialListResponse;
import app.rx2.ExceptionUtil;

import rx.Observable;
import rx.functions.Func2;

public class NetworkPageList<T, ResponseType extends FlatPartialListResponse<ResponseType, T>> extends PartialListBase<T, ResponseType> {

    /**
     * Takes a start and a second value passed through from the callers; for missing ranges that
     * second value is the range's length.
     */
    private final Func2<Integer, Integer, Observable<Result2<ResponseType>>> pageFetcher;

    public NetworkPageList(NetworkRequestProxy<?, ?, ?> requestProxy, Func2<Integer, Integer, Observable<Result2<ResponseType>>> pageFetcher) {
        super(requestProxy);
        this.pageFetcher = pageFetcher;
    }

    /**
     * handleResponse is attached with doOnNext, so responses are applied only as a subscriber
     * receives them.
     */
    private Observable<Result2<ResponseType>> fetchPages(int start, int end) {
        return pageFetcher.call(start, end)
                .doOnNext(this::handleResponse);
    }

    private void prefetchPages(int start, int end) {
        // takeUntil with a predicate passes results up to and including the first fresh one and
        // then stops, so earlier non-fresh results are applied too.
        subscriptions.subscribeActionUnmanaged(pageFetcher.call(start, end).takeUntil(Result2::isFresh), this::handleResponse);
    }

    private PartialList<T> toPageChunk(ResponseType response) {
        return response.toPagedList();
    }

    private void handleResponse(Result2<ResponseType> result) {
        ResponseType response = result.getValue();
        // Stays null when the result carries no value, and is still passed to applyResponse.
        PartialList<T> chunk = null;
        if (response != null) {
            chunk = toPageChunk(response);
        }
        applyResponse(result, chunk);

        Log.d("Test", "Handled partial list load response: " + result);
    }

    @Override
    public Observable<?> loadRange(int start, int end) {

        PartialList<T> list = getCurrent();
        // With no list yet, nothing can be checked for gaps, so the whole requested range is
        // fetched at once.
        if (list == null) {
            return fetchPages(start, end);
        }
        List<LengthRange> missingRanges = list.findMissing(start, end);
        List<Observable<Result2<ResponseType>>> pending = null;

        for (LengthRange range : missingRanges) {

            // Reserve placeholder slots for the missing range
            List<T> dummyItems = new ArrayList<>(range.getLength());
            for (int i = 0; i < range.getLength(); i++) {
                dummyItems.add(null);
            }
            // The null placeholders are inserted immediately, before the returned fetch is
            // subscribed.
            list.insertAll(range.getStart(), dummyItems);


            Observable<Result2<ResponseType>> missing = fetchPages(range.getStart(), range.getLength());

            if (pending == null) {
                pending = new ArrayList<>(2);
            }
            pending.add(missing);
        }

        // Returns one SENTINEL when nothing is missing, the single fetch as it is, or all fetches
        // joined by ExceptionUtil.concatAll.
        if (pending == null) {
            return Observable.just(ExceptionUtil.SENTINEL);
        } else if (pending.size() == 1) {
            return pending.get(0);
        }
        return ExceptionUtil.concatAll(pending);
    }

    @Override
    public void prefetchRange(int start, int end) {
        PartialList<T> list = getCurrent();
        if (list == null) {
            prefetchPages(start, end);
        } else {
            List<LengthRange> missingRanges = list.findMissing(start, end);
            for (LengthRange range : missingRanges) {

                // Reserve placeholder slots for the missing range
                List<T> dummyItems = new ArrayList<>(range.getLength());
                for (int i = 0; i < range.getLength(); i++) {
                    dummyItems.add(null);
                }
                list.insertAll(range.getStart(), dummyItems);

                prefetchPages(range.getStart(), range.getLength());
            }
        }
    }

    @Override
    public Observable<?> clearAndRefresh(int start, int end) {
        // An auth retry calls pageFetcher with 0 and 0, not with the refreshed range.
        proxy.setAuthRetry(u -> pageFetcher.call(0, 0));
        // Responses are applied as they pass, then Result2.unwrap() processes the stream for the
        // caller.
        return proxy.refreshNormal(u -> pageFetcher.call(start, end))
                .doOnNext(this::handleResponse)
                .compose(Result2.unwrap());
    }
}
