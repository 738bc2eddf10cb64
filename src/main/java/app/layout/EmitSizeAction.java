/*
 * Emits the view's width and height as one (width, height) pair to a single subscriber and then
 * completes it; this is run once the view has been laid out.
 */
package app.layout;

import android.util.Log;
import android.util.Pair;
import android.view.View;

import rx.Subscriber;
import rx.functions.Action0;

public final class EmitSizeAction implements Action0 {
    public final Subscriber subscriber;
    public final View view;

    @Override
    public final void call() {
        Subscriber o = this.subscriber;
        View v = this.view;
        // Nothing is emitted once the subscriber has unsubscribed.
        if(!o.isUnsubscribed()) {
            try {
                int e = v.getWidth();
                int h = v.getHeight();
                o.onNext(new Pair(Integer.valueOf(e), Integer.valueOf(h)));
                o.onCompleted();
            } catch (Exception ex) {
                Log.e("###", "subscription error", ex);
            }

        }
    }

    public EmitSizeAction(Subscriber subscriber, View view) {
        this.subscriber = subscriber;
        this.view = view;
    }
}
