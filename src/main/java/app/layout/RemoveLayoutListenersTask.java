/*
 * Runnable that is posted to a view's message queue and removes both layout listeners when it
 * runs, which lets RemoveLayoutListenersOnMainThread cancel a pending layout wait from a
 * background thread.
 */
package app.layout;

import android.view.View;
import android.view.View.OnLayoutChangeListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;

public final class RemoveLayoutListenersTask implements Runnable {
    public final OnLayoutChangeListener layoutListener;
    public final OnGlobalLayoutListener globalLayoutListener;
    public final View view;

    @Override
    public final void run() {
        View v = this.view;
        OnLayoutChangeListener l = this.layoutListener;
        OnGlobalLayoutListener gl = this.globalLayoutListener;
        // Both listeners are removed in the same run, so after it neither one can trigger the
        // pending action.
        v.removeOnLayoutChangeListener(l);
        v.getViewTreeObserver().removeOnGlobalLayoutListener(gl);
    }

    public RemoveLayoutListenersTask(View view, OnLayoutChangeListener layoutListener, OnGlobalLayoutListener globalLayoutListener) {
        this.view = view;
        this.layoutListener = layoutListener;
        this.globalLayoutListener = globalLayoutListener;
    }
}
