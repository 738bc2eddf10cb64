/*
 * Debug log action for each precache tick; any emitted value that is not a Long fails the cast.
 */
package app.imageload;

import android.util.Log;

import rx.functions.Action1;

public final class PrecacheNowAction implements Action1 {
    public static final PrecacheNowAction INSTANCE = new PrecacheNowAction();

    @Override
    public final void call(Object obj)
    {
        Long tick = (Long) obj;
        Log.d("PrecacheService", "Precache now");
    }
}
