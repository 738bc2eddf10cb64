/*
 * Throws a RuntimeException when called on any thread other than the main looper's. Before
 * throwing, it logs the held exception, whose stack trace shows where the creator built it. Inside
 * doOnNext the thrown exception becomes an onError for the stream.
 */
package app.rx;

import android.os.Looper;
import android.util.Log;

import rx.functions.Action1;

public final class MainThreadCheckAction implements Action1 {
    @Override
    public final void call(Object msg) {
        // Looper.myLooper() is null on a thread without a looper, which also fails this check.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Exception exception = this.exception;
           Log.e("OnlyMainThreadSubscC", "UI observable not in main thread!", exception);
           throw new RuntimeException("UI observable not in main thread!");
        }
    }

    public MainThreadCheckAction(Exception exception) {
        this.exception = exception;
    }

    public final Exception exception;
}
