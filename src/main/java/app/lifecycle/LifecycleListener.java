/*
 * Callback pair that receives a Context on foreground and background changes.
 */
package app.lifecycle;

import android.content.Context;

public interface LifecycleListener {
    void onForeground(Context context);
    void onBackground(Context context);
}
