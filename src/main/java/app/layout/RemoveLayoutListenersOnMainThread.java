/*
 * Cancel action that detaches one layout-change listener and one global-layout listener from a
 * view. On the main thread it removes them at once; on any other thread it posts a
 * RemoveLayoutListenersTask to the view so the removal happens on the UI thread.
 */
package app.layout;

import android.os.Looper;
import android.view.View;
import android.view.View.OnLayoutChangeListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;

import rx.functions.Action0;

public final class RemoveLayoutListenersOnMainThread implements Action0 {
    public final OnLayoutChangeListener layoutListener;
    public final OnGlobalLayoutListener globalLayoutListener;
    public final View view;

    @Override
    public final void call() {
        View v = this.view;
        OnLayoutChangeListener l = this.layoutListener;
        OnGlobalLayoutListener gl = this.globalLayoutListener;
        // Comparing the current looper with the main looper tells whether this runs on the main
        // thread; from any other thread the removal is queued through View.post instead.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            v.removeOnLayoutChangeListener(l);
            v.getViewTreeObserver().removeOnGlobalLayoutListener(gl);
        } else {
            Runnable task = new RemoveLayoutListenersTask(v, l, gl);
            v.post(task);
        }

    }

    public RemoveLayoutListenersOnMainThread(View view, OnLayoutChangeListener layoutListener, OnGlobalLayoutListener globalLayoutListener) {
        this.view = view;
        this.layoutListener = layoutListener;
        this.globalLayoutListener = globalLayoutListener;
    }
}
