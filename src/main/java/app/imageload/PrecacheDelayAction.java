/*
 * Debug log action for the end of the precache initial delay; the Long value is cast and not
 * otherwise used.
 */
package app.imageload;

import android.util.Log;

import rx.functions.Action1;

public final class PrecacheDelayAction implements Action1 {
    public static final PrecacheDelayAction INSTANCE = new PrecacheDelayAction();

    @Override
    public final void call(Object obj)
    {
        Long duration = (Long) obj;
        Log.d("PrecacheService", "Precache initial delay passed");
    }
}
