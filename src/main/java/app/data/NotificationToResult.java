/*
 * Converts one RxJava notification into a Result2 stamped with the fresh flag: a value becomes a
 * data result, an error becomes an error-only result, and completion returns null for
 * ResultNonNullFilter to drop.
 */
package app.data;

import android.util.Log;

import rx.Notification;
import rx.functions.Func1;

final class NotificationToResult<T> implements Func1<Notification<T>, Result2<T>> {

    private final boolean fresh;

    NotificationToResult(boolean fresh) {
        this.fresh = fresh;
    }

    @Override
    public Result2<T> call(Notification<T> notification) {
        Result2<T> result = null;

        switch (notification.getKind()) {
            case OnNext:
                T value = notification.getValue();
                // Items that are already Result2 pass through as they are and keep their own fresh
                // flag.
                if (value instanceof Result2) {
                    //noinspection unchecked
                    result = (Result2<T>) value;
                } else {
                    result = new Result2<>(value, fresh);
                }
                break;
            case OnError:
                result = new Result2<>(notification.getThrowable(), fresh);
                break;
            case OnCompleted:
                break;
            default:
                Log.e("TEST", "Bad notification: " + notification.getKind());

        }

        return result;
    }
}
