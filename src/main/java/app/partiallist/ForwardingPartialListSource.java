/*
 * PagedList that passes range, filter, item, page-iteration, action-binding and get calls straight
 * to a wrapped PagedList. The lifecycle callbacks (start, stop, pause, resume, destroy) are empty
 * and are not passed on, so this wrapper never starts, stops or tears down the delegate; that has
 * to be done on the delegate itself.
 */
package app.partiallist;

import android.util.Pair;

import app.data.Result2;
import app.rx.LifecycleAware;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ForwardingPartialListSource<T> implements PagedList<T> {
    private final PagedList<T> delegate;

    public ForwardingPartialListSource(PagedList<T> pagedlist) {
        this.delegate = pagedlist;
    }

    @Override public void setVisibleRange(Observable<Pair<Integer, Integer>> observable) {
        this.delegate.setVisibleRange(observable);
    }

    public Observable<?> loadRange(int i, int i2) {
        return this.delegate.loadRange(i, i2);
    }

    public void prefetchRange(int i, int i2) {
        this.delegate.prefetchRange(i, i2);
    }

    public void applyFilter(Func1<T, Boolean> func1) {
        this.delegate.applyFilter(func1);
    }

    public void setItem(int i, T t) {
        this.delegate.setItem(i, t);
    }

    public Observable<?> observeRange(int i, int i2) {
        return this.delegate.observeRange(i, i2);
    }

    /**
     * Returns the wrapped PagedList typed as LifecycleAware, so its lifecycle can be driven
     * directly, since the callbacks below do not reach it.
     */
    public LifecycleAware getDelegate() {
        return this.delegate;
    }

    @Override public Observable<Result2<PartialList<T>>> get() {
        return this.delegate.get();
    }

    public void forEachPage(Action1<PartialList<T>> action1) {
        this.delegate.forEachPage(action1);
    }

    public void bindActions(Observable<Action1<PartialList<T>>> observable) {
        this.delegate.bindActions(observable);
    }

    /**
     * Empty: the delegate's onStart is not called from here.
     */
    @Override public void onStart() {

    }

    @Override public void onStop() {

    }

    @Override public void destroy() {

    }

    @Override public void onPause() {

    }

    @Override public void onResume() {

    }
}
