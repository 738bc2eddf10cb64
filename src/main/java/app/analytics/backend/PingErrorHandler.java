/*
 * Error handler for profile pings. It logs the error and rethrows it when it carries HTTP code 465
 * or 480, which ends the ping chain. Otherwise it returns the sentinel so pinging goes on.
 */
package app.analytics.backend;

import android.util.Log;

import app.rx2.NetworkUtil;
import app.rx2.ExceptionUtil;

import rx.exceptions.Exceptions;
import rx.functions.Func1;

public final class PingErrorHandler implements Func1 {

    public static final PingErrorHandler INSTANCE = new PingErrorHandler();

    @Override
    public final Object call(Object obj) {
        Throwable error = (Throwable) obj;
        Log.e("BackendAnalyticsS", "Ping error", error);
        if (NetworkUtil.hasHttpCode(error,
                465) ||
                NetworkUtil.hasHttpCode(error,
                        480)) {
            throw Exceptions.propagate(error);
        }
        return ExceptionUtil.SENTINEL;
    }
}
