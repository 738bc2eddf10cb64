/*
 * Logs the emitted child value next to the bound item, then ignores that value and returns the
 * repository's cached value for the item, so each child update re-reads the item from the cache.
 */
package app.imageload;

import android.util.Log;

import java.util.Objects;

import app.data2.Updatable;

import rx.functions.Func1;

final class ChildUpdateFunc2 implements Func1 {
  private final DataRepositoryService repository;
  private final Updatable item;

  ChildUpdateFunc2(DataRepositoryService repository, Updatable item) {
    super();
    this.repository = repository;
    this.item = item;
  }

  @Override
  public final Object call(Object o) {
    DataRepositoryService update = this.repository;
    Updatable item = this.item;
    Objects.requireNonNull(update);
    Log.d("DataRepositoryService", "child: " + o + " updated for: " + item);
    return update.getCached(item);
  }
}
