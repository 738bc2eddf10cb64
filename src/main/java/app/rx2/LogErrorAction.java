/*
 * Action1 logging " Error: ", the received throwable and then the stored message, with no
 * separator, at debug level under the stored tag.
 */
package app.rx2;

import android.util.Log;

import rx.functions.Action1;

public final class LogErrorAction implements Action1 {

    public final String tag;
    public final String message;

    public LogErrorAction(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    @Override
    public final void call(Object throwable) {
        Log.d(tag, " Error: " + throwable + message);
    }
}
