/*
 * Logs each processed value next to the value the shared AtomicReference holds when the call
 * happens.
 */
package app.imageload;

import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

import app.data2.Updatable;

import rx.functions.Action1;

public final class ProcessedValueLogger
        implements Action1<Updatable> {
    public final AtomicReference original;

    public ProcessedValueLogger(AtomicReference original) {
        this.original = original;
    }

    public final void call(Updatable processed) {
        Log.d("DataRepositoryService", "Returned processed value: " + processed + " original: " + original.get());
    }
}
