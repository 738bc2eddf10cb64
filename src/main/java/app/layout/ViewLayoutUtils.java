/*
 * Runs an action once a view has a positive width and/or height, and builds size, width and height
 * observables on top of that. If the view is still unsized, a layout-change listener and a
 * global-layout listener both watch for layout. Whichever sees the required dimensions first
 * removes both listeners and runs the action. An optional cancel action removes them earlier, and
 * the OnSubscribe classes call in here and emit through the Emit actions.
 */
package app.layout;

import android.util.Pair;
import android.view.View;
import android.view.View.OnLayoutChangeListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;

import java.util.concurrent.atomic.AtomicReference;

import app.rx2.ExceptionUtil;

import rx.Observable;
import rx.functions.Action0;

public class ViewLayoutUtils {
    /**
     * checkWidth and checkHeight choose which dimensions must be positive. withCancel decides
     * whether an undo action is returned or null. With both checks false, the action simply runs
     * at once.
     */
    public static Action0 runWhenLaidOutWithCancel(final View view, final Action0 action, final boolean checkWidth, final boolean checkHeight, boolean withCancel) {
        if((checkWidth && view.getWidth() <= 0) || (checkHeight && view.getHeight() <= 0)) {
            // The layout listener is created before the global listener exists, so it reaches that
            // listener through this reference in order to remove it as well.
            final AtomicReference<OnGlobalLayoutListener> globalListenerRef = new AtomicReference<>(null);
            final OnLayoutChangeListener layoutListener = new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The check uses the new layout bounds. With both checks on, right 100, left
                    // 0, bottom 50 and top 50 give true for width and then false for height, so
                    // nothing runs yet.
                    boolean layouted = checkWidth? right != left:true;
                    if(checkHeight) {
                        layouted &= bottom != top;
                    }

                    if(layouted) {
                        view.removeOnLayoutChangeListener(this);
                        OnGlobalLayoutListener l = (OnGlobalLayoutListener)globalListenerRef.get();
                        if(l != null) {
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(l);
                        }

                        // The action is posted rather than called, so it runs after the current
                        // layout callback has returned.
                        view.post(new Runnable() {
                            public void run() {
                                action.call();
                            }
                        });
                    }

                }
            };

            view.addOnLayoutChangeListener(layoutListener);
            OnGlobalLayoutListener globalLayoutListener = new OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // This callback receives no bounds, so it reads the view's own size; a
                    // dimension that is not being checked always passes.
                    if((!checkWidth || view.getWidth() > 0) && (!checkHeight || view.getHeight() > 0)) {
                        view.removeOnLayoutChangeListener(layoutListener);
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        action.call();
                    }

                }
            };

            // The reference is stored before the listener is registered, so the layout listener
            // can find it from its very first callback.
            globalListenerRef.set(globalLayoutListener);
            view.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
            // The cancel action removes both listeners and moves to the main thread first if
            // needed.
            return withCancel? new RemoveLayoutListenersOnMainThread(view, layoutListener, globalLayoutListener):null;
        } else {
            action.call();
            // The view is already sized, so the action has run synchronously; since no listener
            // was added, ExceptionUtil.EMPTY_ACTION is returned as the cancel action.
            return (Action0)(withCancel? ExceptionUtil.EMPTY_ACTION:null);
        }
    }

    public static void runWhenLaidOut(View view, Action0 action, boolean checkWidth, boolean checkHeight) {
        runWhenLaidOutWithCancel(view, action, checkWidth, checkHeight, false);
    }

    public static Observable<Pair<Integer, Integer>> observeSize(View view) {
        // A view that is already sized gives a one-value observable without any listeners.
        // Otherwise ViewSizeOnSubscribe waits for layout, and distinctUntilChanged drops a pair
        // equal to the previous one.
        return view.getWidth() > 0 && view.getHeight() > 0?Observable.just(new Pair(Integer.valueOf(view.getWidth()), Integer.valueOf(view.getHeight()))):Observable.create(new ViewSizeOnSubscribe(view)).distinctUntilChanged();
    }

    public static Observable<Integer> observeHeight(View view) {
        return Observable.create(new ViewHeightOnSubscribe(view)).distinctUntilChanged();
    }

    public static Observable<Integer> observeWidth(View view) {
        return Observable.create(new ViewWidthOnSubscribe(view)).distinctUntilChanged();
    }
}
