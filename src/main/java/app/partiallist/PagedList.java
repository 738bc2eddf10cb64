/*
 * Contract for a list loaded in pages: get() streams the current PartialList wrapped in Result2,
 * loadRange returns an observable tied to the load, prefetchRange returns nothing, and lifecycle
 * calls come from LifecycleAware.
 */
package app.partiallist;

import android.util.Pair;

import app.rx.LifecycleAware;
import app.data.Result2;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public interface PagedList<T> extends LifecycleAware {

    void setVisibleRange(Observable<Pair<Integer, Integer>> pairObservable);

    Observable<?> loadRange(int start, int count);

    void prefetchRange(int start, int count);

    void applyFilter(Func1<T, Boolean> filter);

    void setItem(int id, T item);

    Observable<?> observeRange(int start, int count);

    Observable<Result2<PartialList<T>>> get();

    void forEachPage(Action1<PartialList<T>> action1);

    void bindActions(Observable<Action1<PartialList<T>>> actions);
}
