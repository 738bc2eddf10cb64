/*
 * Logs a debug line each time a profile ping emits a response; the emitted value is ignored.
 */
package app.analytics.backend;

import android.util.Log;

import rx.functions.Action1;

public final class PingSentLogger implements Action1 {

    public static final PingSentLogger INSTANCE = new PingSentLogger();

    @Override
    public final void call(Object __ignore) {
        Log.d("BackendAnalyticsS", "Sent ping");
    }
}
