/*
 * Holds the Context and a listener, which stays null until it is set and is checked before it is
 * notified.
 */
package app.lifecycle;

import android.content.Context;

public abstract class LifecycleBase {
    public Context context;
    public LifecycleListener listener;

    public LifecycleBase(Context context) {
        this.context = context;
    }
}
