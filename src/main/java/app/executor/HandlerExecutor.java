/*
 * Starts a named HandlerThread when constructed and keeps a handler for its looper plus one for
 * the main looper.
 */
package app.executor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class HandlerExecutor implements TaskExecutor {
    public final Object lock = new Object();
    public Handler mainHandler;
    public Handler workerHandler;

    public HandlerExecutor(String handlerThreadName) {
        HandlerThread handlerThread = new HandlerThread(handlerThreadName);
        handlerThread.start();
        this.workerHandler = new Handler(handlerThread.getLooper());
        this.mainHandler = new Handler(Looper.getMainLooper());
    }
}
