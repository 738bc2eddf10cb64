/*
 * Creates a value on first use, with double-checked locking on a volatile field, and lets one
 * listener hear about the value once it exists. get builds the value at most once while the
 * factory returns non-null; a null result is not stored, so the next get calls the factory again.
 * whenReady calls the listener at once if the value exists; otherwise it stores the listener, and
 * only the last one stored is kept.
 */
package app.rx;

import android.util.Log;

import rx.functions.Action1;
import rx.functions.Func0;

public class LazyService<T> {
    private static final String TAG = "Lazy";
    private final Func0<T> factory;
    private volatile T value = null;
    private Action1<T> listener = null;

    public LazyService(Func0<T> factory) {
        this.factory = factory;
    }

    public T get() {
        T result = value;

        if (result == null) {
            synchronized (this) {
                Log.d(TAG, "Application init - Lazy service init");

                if ((result = value) == null) {
                    result = factory.call();

                    // The listener sees the instance before it is published.
                    if (listener != null) {
                        listener.call(result);
                    }

                    value = result;
                }
            }
        }

        return result;
    }

    /**
     * Returns the value, or null if get hasn't created it yet; it never calls the factory.
     */
    public T peek() {
        return value;
    }

    public void whenReady(Action1<T> listener) {
        synchronized (this) {
            if (value != null) {
                listener.call(value);
            } else {
                this.listener = listener;
            }
        }
    }
}
