/*
 * Rx mapping function that ignores the emitted child except in a debug log and returns the
 * repository's cached value for the fixed item given at construction.
 */
package app.imageload;

import android.util.Log;

import java.util.Objects;

import app.data2.Updatable;

import rx.functions.Func1;

public final class ChildUpdateFunc implements Func1 {
    public final DataRepositoryService repository;
    public final Updatable item;

    @Override
    public final Object call(Object child)
    {
        DataRepositoryService repository = this.repository;
        Updatable item = this.item;
        // A null repository throws here, before the log line runs.
        Objects.requireNonNull(repository);
        Log.d("DataRepositoryService", "list item child: " + child + " updated for: " + item);
        return repository.getCached(item);
    }

    public ChildUpdateFunc(DataRepositoryService repository, Updatable item)
    {
        this.repository = repository;
        this.item = item;
    }
}
