/*
 * Creates a value from a parameter on first use, with double-checked locking on a volatile field.
 * Only the parameter of the call that creates the value is used; later calls get the stored value,
 * whatever parameter they pass. A null result from the factory is not stored, so the next get
 * tries again. whenReady calls the listener at once if the value exists; otherwise it stores it,
 * and only the last one stored is kept.
 */
package app.rx;

import android.util.Log;

import rx.functions.Action1;
import rx.functions.Func1;

public class ParamLazyService<ParamType, T> {
    private static final String TAG = "Lazy";
    private final Func1<ParamType, T> factory;
    private volatile T value = null;
    private Action1<T> listener = null;

    public ParamLazyService(Func1<ParamType, T> factory) {
        this.factory = factory;
    }

    public T get(ParamType param) {
        T result = value;

        if (result == null) {
            synchronized (this) {
                Log.d(TAG, "Application init - Lazy with param service init");

                if ((result = value) == null) {
                    result = factory.call(param);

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
     * Returns the value, or null before it exists, without calling the factory.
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
