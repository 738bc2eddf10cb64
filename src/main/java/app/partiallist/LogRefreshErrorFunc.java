/*
 * Error handler that logs the throwable and returns Observable.never(), so the failed stream is
 * replaced by one that emits nothing and never completes.
 */
package app.partiallist;

import android.util.Log;

import rx.Observable;
import rx.functions.Func1;

public final class LogRefreshErrorFunc implements Func1 {
    public static final LogRefreshErrorFunc INSTANCE = new LogRefreshErrorFunc();

    @Override public final Object call(Object obj) {
        Log.e("BasePartialListS", "Refresh error", (Throwable) obj);
        return Observable.never();
    }
}
