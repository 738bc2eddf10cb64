/*
 * Turns external edits into actions on a PagedList. push emits items on a BehaviorSubject; after
 * bind, items passing the given filter become AddIfNotMatchedAction actions, and mapMatching and
 * removeMatching emit actions on a second BehaviorSubject that is also bound. notifyChanged and
 * notifyCleared both emit the same sentinel on a PublishSubject that bind maps to a visible range.
 * Each emission and the binding run under one lock.
 */
package app.partiallist;

import android.util.Pair;

import app.rx2.ExceptionUtil;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class PartialListSubject<T> {
    private final Object lock = new Object();
    private final Func2<T, T, Boolean> equalityFunc;
    private final int pageSize;
    /**
     * BehaviorSubjects replay their latest value, so the last item or action sent before bind
     * still reaches the source when it binds, but earlier ones do not.
     */
    private final BehaviorSubject<T> stateSubject = BehaviorSubject.create();
    private final BehaviorSubject<Action1<PartialList<T>>> actionSubject = BehaviorSubject.create();
    /**
     * PublishSubject: notifications sent before bind are lost.
     */
    private final PublishSubject<Object> eventSubject = PublishSubject.create();

    public PartialListSubject(Func2<T, T, Boolean> equalityFunc, int i) {
        this.equalityFunc = equalityFunc;
        this.pageSize = i;
    }

    public void push(T item) {
        synchronized (this.lock) {
            this.stateSubject.onNext(item);
        }
    }

    public void bind(PagedList<T> source, Func1<T, Boolean> func1) {
        synchronized (this.lock) {
            source.bindActions(this.actionSubject);
            source.bindActions(this.stateSubject.filter(func1).map(new ItemActionFactory(this)));
            // Each notification requests the range starting at 0 with pageSize as its second
            // value; e.g. pageSize 20 yields Pair(0, 20).
            source.setVisibleRange(this.eventSubject.map(ignored -> Pair.create(0, this.pageSize)));
        }
    }

    public void notifyChanged() {
        synchronized (this.lock) {
            this.eventSubject.onNext(ExceptionUtil.SENTINEL);
        }
    }

    public Boolean areEqual(Object obj1, Object obj2) {
        // The arguments reach the equality function in reverse order.
        return this.equalityFunc.call((T) obj2, (T) obj1);
    }

    public void mapMatching(Func1<T, Boolean> filter, Func1<T, T> mapper) {
        synchronized (this.lock) {
            this.actionSubject.onNext(new MapFilterAction(filter, mapper));
        }
    }

    public void notifyCleared() {
        synchronized (this.lock) {
            this.eventSubject.onNext(ExceptionUtil.SENTINEL);
        }
    }

    public void removeMatching(Func1<T, Boolean> filter) {
        synchronized (this.lock) {
            this.actionSubject.onNext(new RemoveMatchingAction(filter));
        }
    }
}
