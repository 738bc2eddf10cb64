package app.sdk.common.observer;

import java.util.Collection;

/**
 * Told of the items that join the list it observes.
 */
public interface ListObserver<T> {

    void onAdded(Collection<? extends T> items);
}
