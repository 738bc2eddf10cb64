/*
 * Publishes into a shared BehaviorSubject whether an Observable currently has a subscriber,
 * working with EmitFalseAction, which writes false once that subscriber leaves.
 */
package app.rx;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.Subscriptions;

import app.rx2.ExceptionUtil;

public final class ActiveStateOnSubscribe implements Observable.OnSubscribe {
    public final BehaviorSubject subject;

    public ActiveStateOnSubscribe(BehaviorSubject subject) {
        this.subject = subject;
    }

    @Override
    public final void call(Object obj) {
        BehaviorSubject behaviorSubject = this.subject;
        Subscriber subscriber = (Subscriber) obj;
        // An arriving subscriber that is already unsubscribed makes this push false instead of
        // true.
        behaviorSubject.onNext(Boolean.valueOf(!subscriber.isUnsubscribed()));
        if (!subscriber.isUnsubscribed()) {
            subscriber.add(Subscriptions.create(new EmitFalseAction(behaviorSubject)));
            // Emits one SENTINEL item and sends no onCompleted, so the subscription stays open
            // until the subscriber unsubscribes.
            subscriber.onNext(ExceptionUtil.SENTINEL);
        }
    }
}
