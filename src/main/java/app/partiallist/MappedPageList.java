/*
 * Exposes a source PagedList through a page transform. get() composes the source's results with
 * Result2.mapValues(transform), so the Result2 wrapper is kept. Lifecycle calls, range loads,
 * prefetches, observations and destroy go to the source unchanged. Indices are not remapped, so
 * range calls address positions in the source's pages, not in the transformed ones.
 */
package app.partiallist;

import android.util.Pair;

import app.data.Result2;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class MappedPageList<T, R> implements PagedList<R> {
    private final PagedList<T> source;
    private final Func1<PartialList<T>, PartialList<R>> transform;

    public MappedPageList(PagedList<T> source, Func1<PartialList<T>, PartialList<R>> transform) {
        this.source = source;
        this.transform = transform;
    }

    @Override
    public void onStart() {
        source.onStart();
    }

    @Override
    public void setVisibleRange(Observable<Pair<Integer, Integer>> pairObservable) {

    }

    @Override
    public Observable<?> loadRange(int start, int count) {
        return source.loadRange(start, count);
    }

    @Override
    public void prefetchRange(int start, int count) {
        source.prefetchRange(start, count);
    }

    @Override
    public void applyFilter(Func1<R, Boolean> filter) {

    }

    @Override
    public void setItem(int id, R item) {

    }

    @Override
    public void onStop() {
        source.onStop();
    }

    @Override
    public Observable<?> observeRange(int start, int count) {
        return source.observeRange(start, count);
    }

    /**
     * Destroying this wrapper destroys the wrapped source as well.
     */
    @Override
    public void destroy() {
        source.destroy();
    }

    @Override
    public void forEachPage(Action1<PartialList<R>> action1) {

    }

    @Override
    public void bindActions(Observable<Action1<PartialList<R>>> actions) {

    }

    @Override
    public Observable<Result2<PartialList<R>>> get() {
        return source.get().compose(Result2.mapValues(transform));
    }

    @Override
    public void onPause() {
        source.onPause();
    }

    @Override
    public void onResume() {
        source.onResume();
    }
}
