/*
 * Holds a list in a BehaviorSubject that starts out empty, replacing it with a new copy on each
 * change. add and remove copy the latest list, change the copy and emit it, all under the lock, so
 * concurrent edits don't overwrite each other. New subscribers get the current list at once.
 * remove drops only the first equal element, and it still emits when nothing matched.
 */
package app.rx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class ObservableList<T> {
    private final Object lock = new Object();
    private final BehaviorSubject<List<T>> subject = BehaviorSubject.create(Collections.emptyList());

    public ObservableList() {
    }

    public void add(T item) {
        synchronized (lock) {
            List<T> newValue = new ArrayList(subject.getValue());
            newValue.add(item);
            subject.onNext(newValue);
        }
    }

    public Observable<List<T>> asObservable() {
        return subject;
    }

    public void remove(T item) {
        synchronized (lock) {
            List<T> newValue = new ArrayList(subject.getValue());
            newValue.remove(item);
            subject.onNext(newValue);
        }
    }
}
