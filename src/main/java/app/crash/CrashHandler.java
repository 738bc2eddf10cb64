package app.crash;

import android.content.Context;

import app.session.HelpshiftUtils;

/**
 * The support SDK's crash reporting: an uncaught exception is logged as an error to the support log
 * store, then handed to the handler that was installed before this one.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Context context;
    public final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context, Thread.UncaughtExceptionHandler previous) {
        this.context = context;
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            HelpshiftUtils.logError("Helpshift_Crash", "Uncaught exception in thread " + thread.getName(), throwable, null);
        } finally {
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        }
    }
}
