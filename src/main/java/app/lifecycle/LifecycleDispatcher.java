/*
 * Passes foreground and background events on to every registered listener. Each dispatch is posted
 * to the worker handler of the shared executor, so listeners run there and not on the caller's
 * thread. This needs Executors.executor to be a HandlerExecutor, or the cast throws
 * ClassCastException. The static lock guards the listener list while it is walked.
 */
package app.lifecycle;

import android.content.Context;

import app.executor.Executors;
import app.executor.HandlerExecutor;

import java.util.ArrayList;
import java.util.List;

public class LifecycleDispatcher implements LifecycleListener {

    public LifecycleBase owner;
    public final static Object lock = new Object();
    public List<LifecycleListener> listeners = new ArrayList<>();
    public static LifecycleDispatcher instance = new LifecycleDispatcher();

    @Override
    public void onForeground(final Context context) {
        ((HandlerExecutor) Executors.executor).workerHandler.post(new Runnable() {
            @Override
            public void run() {
                // Because the list is walked while holding lock, changes to listeners made under
                // the same lock cannot interleave with a dispatch.
                synchronized (lock) {
                    for (LifecycleListener l : listeners) {
                        l.onForeground(context);
                    }
                }
            }
        });
    }

    @Override
    public void onBackground(final Context context) {
        ((HandlerExecutor) Executors.executor).workerHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    for (LifecycleListener l : listeners) {
                        l.onBackground(context);
                    }
                }
            }
        });
    }
}
