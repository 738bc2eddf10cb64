/* Stand-in for the support SDK 7.x class of this name (no registry serves the 7.x SDK): only the members the tree calls. */
package com.helpshift.common.util;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list that tells its observer about items added to it.
 */
public class HSObservableList<T> extends ArrayList<T> {

    public interface Observer<T> {
        void onAdded(Collection<? extends T> items);
    }

    private Observer<T> observer;

    public HSObservableList() {
    }

    public HSObservableList(Collection<? extends T> items) {
        super(items);
    }

    public void setObserver(Observer<T> observer) {
        this.observer = observer;
    }

    @Override
    public boolean add(T item) {
        boolean added = super.add(item);
        if (observer != null) {
            observer.onAdded(java.util.Collections.singletonList(item));
        }
        return added;
    }

    @Override
    public boolean addAll(Collection<? extends T> items) {
        boolean added = super.addAll(items);
        if (observer != null) {
            observer.onAdded(items);
        }
        return added;
    }
}
