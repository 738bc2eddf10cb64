package app.data2;

import live.hatch.base.DataUpdateResult;

/**
 * A model that is identified by id, copied and merged in place with a newer copy of itself.
 */
public interface Updatable<T> {
    String getId();

    Updatable<T> copy();

    DataUpdateResult merge(T other, boolean updateNestedObjects);
}
