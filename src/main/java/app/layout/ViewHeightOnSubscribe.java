/*
 * Subscription logic for a view-height observable: each new subscriber gets the height at once
 * when it is positive, and otherwise gets it after layout gives the view a nonzero height.
 */
package app.layout;

import android.view.View;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;

public final class ViewHeightOnSubscribe implements Observable.OnSubscribe {
    public final View view;

    @Override
    public final void call(final Object objSubscriber) {
        final View view = this.view;
        final Subscriber subscriber = (Subscriber)objSubscriber;
        if(!subscriber.isUnsubscribed()) {
            Action0 emit = new EmitHeightAction(subscriber, view);
            // A zero height means the view is not laid out yet, so the emit action is handed to
            // runWhenLaidOut with only the height check enabled.
            if(view.getHeight() > 0) {
                emit.call();
            } else {
                ViewLayoutUtils.runWhenLaidOut(view, emit, false, true);
            }

        }
    }

    public ViewHeightOnSubscribe(View view) {
        this.view = view;
    }
}
