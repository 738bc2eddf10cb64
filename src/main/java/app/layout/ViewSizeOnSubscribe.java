/*
 * Subscription logic for a view-size observable: each subscriber gets a (width, height) pair at
 * once if both are positive, or else after layout, and unsubscribing removes any layout listeners
 * still waiting.
 */
package app.layout;

import android.view.View;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public final class ViewSizeOnSubscribe implements Observable.OnSubscribe {
    public final View view;

    @Override
    public final void call(final Object objSubscriber) {
        final View view = this.view;
        final Subscriber subscriber = (Subscriber)objSubscriber;
        if(!subscriber.isUnsubscribed()) {
            Action0 emit = new EmitSizeAction(subscriber, view);
            if(view.getWidth() > 0 && view.getHeight() > 0) {
                emit.call();
            } else {
                // The cancel action is requested and added to the subscriber, which ties listener
                // removal to unsubscription; Subscriptions.create runs it when the subscriber
                // unsubscribes.
                Action0 cancel = ViewLayoutUtils.runWhenLaidOutWithCancel(view, emit, true, true, true);
                subscriber.add(Subscriptions.create(cancel));
            }

        }
    }

    public ViewSizeOnSubscribe(View view) {
        this.view = view;
    }
}
