/*
 * A PagedList with no items. get() emits one fresh result holding an ended empty list, and range
 * loads and observations emit a single ExceptionUtil.SENTINEL. Every other call does nothing.
 * Because it never stores or hands out an element, one shared instance serves any T.
 */
package app.partiallist;

import android.util.Pair;

import app.data.Result2;
import app.rx2.ExceptionUtil;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public final class EmptyPageList<T> implements PagedList<T> {

    private static final EmptyPageList<?> INSTANCE = new EmptyPageList<>();

    private EmptyPageList() {
    }

    /**
     * The unchecked cast causes no runtime type error, since no method returns a T value.
     */
    @SuppressWarnings("unchecked")
    public static <T> EmptyPageList<T> getInstance() {
        return (EmptyPageList<T>) INSTANCE;
    }

    @Override
    public Observable<?> loadRange(int start, int count) {
        return Observable.just(ExceptionUtil.SENTINEL);
    }

    @Override
    public Observable<?> observeRange(int start, int count) {
        return Observable.just(ExceptionUtil.SENTINEL);
    }

    @Override
    public Observable<Result2<PartialList<T>>> get() {
        // The ended flag tells combining code such as CompositePageList.combinePages to carry on
        // with the next source.
        return Observable.just(new Result2<>(PartialList.emptyEnded(), true));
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
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}
