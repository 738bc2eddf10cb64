/*
 * Logs each emitted Boolean under the tag GameSess as "Cancelled: true" or "Cancelled: false"; a
 * null item logs "Cancelled: null".
 */
package app.rx;

import android.util.Log;

import rx.functions.Action1;

public final class GameSessionCancelLogger implements Action1 {
    @Override
    public final void call(Object cancelled) {
        Log.d("GameSess", "Cancelled: " + (Boolean) cancelled);
    }

    public static final GameSessionCancelLogger INSTANCE = new GameSessionCancelLogger();
}
