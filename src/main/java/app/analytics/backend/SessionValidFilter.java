/*
 * Ignores the trigger and returns true only when the latest session result has data with a
 * non-null value; this becomes the authenticated flag for sending.
 */
package app.analytics.backend;

import app.data.Result2;

import rx.functions.Func2;

public final class SessionValidFilter implements Func2 {

    public static final SessionValidFilter INSTANCE = new SessionValidFilter();

    @Override
    public final Object call(Object obj,
                             Object authResult) {
        Result2 result = (Result2) authResult;

        return result.hasData() && result.getValue() != null;
    }
}
