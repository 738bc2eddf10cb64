/*
 * Setting value notifies nobody by itself. The writer must then call notifyChanged, which hands
 * each observer the given source.
 */
package app.observable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A yes/no value whose observers are told when it changes.
 */
public class ObservableBoolean {

    public boolean value;
    public final List<Observer<ObservableBoolean>> observers = new CopyOnWriteArrayList<>();

    public ObservableBoolean(boolean value) {
        this.value = value;
    }

    public void notifyChanged(ObservableBoolean source) {
        // Because the list is copy-on-write, an observer can register or unregister observers
        // during this loop without breaking it.
        for (Observer<ObservableBoolean> observer : observers) {
            observer.accept(source);
        }
    }
}
