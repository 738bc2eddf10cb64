/*
 * Subscription logic for a view-width observable: each new subscriber gets the width at once when
 * it is positive, and otherwise gets it after layout gives the view a nonzero width.
 */
package app.layout;

import android.view.View;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;

public final class ViewWidthOnSubscribe implements Observable.OnSubscribe {
    public final View view;

    @Override
    public final void call(final Object objSubscriber) {
        final View view = this.view;
        final Subscriber subscriber = (Subscriber)objSubscriber;
        if(!subscriber.isUnsubscribed()) {
            Action0 emit = new EmitWidthAction(subscriber, view);
            // A zero width means the view is not laid out yet, so the emit action is handed to
            // runWhenLaidOut with only the width check enabled.
            if(view.getWidth() > 0) {
                emit.call();
            } else {
                ViewLayoutUtils.runWhenLaidOut(view, emit, true, false);
            }

        }
    }

    public ViewWidthOnSubscribe(View view) {
        this.view = view;
    }
}
