/*
 * Turns an observable of plain lists into a PagedList. get() wraps each emitted list in a new
 * PartialList built from the list and hasMore, which the two-argument constructor sets to true.
 * Range loads and observations ignore their arguments and return whatever sizeFactory builds,
 * called afresh for each request. Lifecycle, filter, item and action calls do nothing.
 */
package app.partiallist;

import android.util.Pair;

import java.util.List;

import app.data.Result2;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

public class ObservablePageList<T> implements PagedList<T> {

    private final Observable<Result2<List<T>>> source;
    private final Func0<Observable<?>> sizeFactory;
    /**
     * Passed to every PartialList built in get().
     */
    private final boolean hasMore;


    public ObservablePageList(Observable<Result2<List<T>>> source, Func0<Observable<?>> sizeFactory) {
        this(source, sizeFactory, true);
    }

    public ObservablePageList(Observable<Result2<List<T>>> source, Func0<Observable<?>> sizeFactory, boolean hasMore) {
        this.source = source;
        this.sizeFactory = sizeFactory;
        this.hasMore = hasMore;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void setVisibleRange(Observable<Pair<Integer, Integer>> pairObservable) {

    }

    @Override
    public void prefetchRange(int start, int count) {

    }

    @Override
    public void applyFilter(Func1<T, Boolean> filter) {

    }

    @Override
    public void setItem(int id, T item) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void forEachPage(Action1<PartialList<T>> action1) {

    }

    @Override
    public void bindActions(Observable<Action1<PartialList<T>>> actions) {

    }

    @Override
    public Observable<?> loadRange(int start, int count) {
        return sizeFactory.call();
    }

    @Override
    public Observable<?> observeRange(int start, int count) {
        return sizeFactory.call();
    }

    @Override
    public Observable<Result2<PartialList<T>>> get() {
        // The lambda's source parameter is the emitted list and shadows the field.
        return source.compose(Result2.mapValues(source -> new PartialList<>(source, hasMore)));
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}
