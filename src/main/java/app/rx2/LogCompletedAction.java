/*
 * Action0 logging " Completed: " plus the stored name at debug level under the stored tag.
 */
package app.rx2;

import android.util.Log;

import rx.functions.Action0;

public final class LogCompletedAction implements Action0 {

    public final String tag;
    public final String name;

    public LogCompletedAction(String tag, String name) {
        this.tag = tag;
        this.name = name;
    }

    @Override
    public final void call() {
        Log.d(tag, " Completed: " + name);
    }
}
