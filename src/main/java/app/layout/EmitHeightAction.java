/*
 * Emits the view's current height as a single value to one subscriber and then completes it,
 * without checking whether that subscriber has already unsubscribed.
 */
package app.layout;

import android.view.View;

import rx.Observer;
import rx.Subscriber;
import rx.functions.Action0;

public final class EmitHeightAction implements Action0 {
    public final Subscriber subscriber;
    public final View view;

    @Override
    public final void call() {
        Observer o = this.subscriber;
        o.onNext(this.view.getHeight());
        o.onCompleted();
    }

    public EmitHeightAction(Subscriber subscriber, View view) {
        this.subscriber = subscriber;
        this.view = view;
    }
}
