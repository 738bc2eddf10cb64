/*
 * PagedList over one fixed item: get() returns an Observable that emits a single Result2 wrapping
 * PartialList.ofSingle of that item. loadRange and observeRange each emit one sentinel value and
 * complete. Every mutation, binding and lifecycle method is empty, so filters, setItem and bound
 * actions never change what get() emits.
 */
package app.partiallist;

import android.util.Pair;

import app.data.Result2;
import app.rx2.ExceptionUtil;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class SingleValuePartialList<T> implements PagedList<T> {
    private final Observable<Result2<PartialList<T>>> state;

    public SingleValuePartialList(T t) {
        // Built once in the constructor, so every subscriber receives the same Result2 instance.
        this.state = Observable.just(new Result2(PartialList.ofSingle(t), true));
    }

    public Observable<?> loadRange(int i, int i2) {
        return Observable.just(ExceptionUtil.SENTINEL);
    }

    public Observable<?> observeRange(int i, int i2) {
        return Observable.just(ExceptionUtil.SENTINEL);
    }

    public Observable<Result2<PartialList<T>>> get() {
        return this.state;
    }

    public void setVisibleRange(Observable<Pair<Integer, Integer>> observable) {
    }

    @Override public void prefetchRange(int start, int end) {

    }

    @Override public void applyFilter(Func1<T, Boolean> filter) {

    }

    @Override public void setItem(int index, T value) {

    }

    @Override public void onStart() {

    }

    @Override public void onStop() {

    }

    @Override public void destroy() {

    }

    @Override public void forEachPage(Action1<PartialList<T>> action1) {

    }

    @Override public void bindActions(Observable<Action1<PartialList<T>>> observable) {

    }

    @Override public void onPause() {

    }

    @Override public void onResume() {

    }
}
