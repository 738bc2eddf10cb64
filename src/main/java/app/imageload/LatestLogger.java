/*
 * Logs each Updatable it sees, together with the current thread name; other types fail the cast.
 */
package app.imageload;

import android.util.Log;

import app.data2.Updatable;

import rx.functions.Action1;

public final class LatestLogger implements Action1 {

    public static final LatestLogger INSTANCE = new LatestLogger();

    @Override
    public final void call(Object obj) {
        Log.d("DataRepositoryService", "Latest: " + ((Updatable) obj) + " in thread: " + Thread.currentThread().getName());
    }
}
