/*
 * Emits the view's current width as a single value to one subscriber and then completes it,
 * without checking whether that subscriber has unsubscribed.
 */
package app.layout;

import android.view.View;

import rx.Observer;
import rx.Subscriber;
import rx.functions.Action0;

public final class EmitWidthAction implements Action0 {
    public final Subscriber subscriber;
    public final View view;

    @Override
    public final void call() {
        Observer e = this.subscriber;
        e.onNext(this.view.getWidth());
        e.onCompleted();
    }

    public EmitWidthAction(Subscriber subscriber, View view) {
        this.subscriber = subscriber;
        this.view = view;
    }
}
