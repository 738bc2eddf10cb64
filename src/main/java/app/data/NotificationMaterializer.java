/*
 * Converts one RxJava notification into a Result2 and remembers the last value seen in a shared
 * AtomicReference, so a later error can be reported together with the data emitted before it.
 * Items already of type Result2 pass through unchanged, and completion maps to null for a
 * downstream filter to drop.
 */
package app.data;

import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

import rx.Notification;
import rx.functions.Func1;

final class NotificationMaterializer<T> implements Func1<Notification<T>, Result2<T>> {

    private final AtomicReference lastValue;
    private final boolean fresh;

    NotificationMaterializer(AtomicReference lastValue, boolean fresh) {
        this.lastValue = lastValue;
        this.fresh = fresh;
    }

    @Override
    public Result2<T> call(Notification<T> notification) {
        Result2<T> result = null;

        switch (notification.getKind()) {
            case OnNext:
                T value = notification.getValue();
                // Only the wrapped result's value is remembered; an error-only result stores null
                // and so forgets an earlier value.
                if (value instanceof Result2) {
                    //noinspection unchecked
                    result = (Result2<T>) value;
                    //noinspection unchecked
                    lastValue.set(result.getValue());
                } else {
                    //noinspection unchecked
                    lastValue.set(value);
                    result = new Result2<>(value, fresh);
                }
                break;
            case OnError:
                // keep the last emitted value alongside the error, if any
                Object last = lastValue.get();
                //noinspection unchecked
                result = last == null
                        ? new Result2<>(notification.getThrowable(), fresh)
                        : new Result2<>((T) last, notification.getThrowable(), fresh);
                break;
            case OnCompleted:
                break;
            default:
                Log.e("TEST", "Bad notification: " + notification.getKind());

        }

        return result;
    }
}
