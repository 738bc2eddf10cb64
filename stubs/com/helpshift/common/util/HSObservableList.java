/* Stand-in for the support SDK 7.x class of this name (no registry serves the 7.x SDK): only the members the tree calls. */
package com.helpshift.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.sdk.common.observer.ListObserver;

/**
 * A list that tells its observer about items added to it.
 */
public class HSObservableList<T> extends ArrayList<T> {

    private ListObserver<T> observer;

    public HSObservableList() {
    }

    public HSObservableList(Collection<? extends T> items) {
        super(items);
    }

    public void setObserver(ListObserver<T> observer) {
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

    /** The items not in the list yet join it; the observer is told of those. */
    public void mergeWith(Collection<? extends T> items) {
        List<T> added = new ArrayList<>();
        for (T item : items) {
            if (!contains(item)) {
                added.add(item);
            }
        }
        if (!added.isEmpty()) {
            addAll(added);
        }
    }
}
