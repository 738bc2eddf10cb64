/*
 * Emits ExceptionUtil.SENTINEL once and completes, after tying the registration's finish to the
 * subscriber's unsubscription. RetrievalGroup switch-maps this single item to the registration's
 * factory observable.
 */
package app.rx;

import app.rx2.ExceptionUtil;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

public final class RegistrationOnSubscribe implements Observable.OnSubscribe {
   public final RetrievalGroup.Registration registration;

   @Override
   public final void call(Object sub) {
      RetrievalGroup.Registration registration = this.registration;
      Subscriber subscriber = (Subscriber)sub;
      // finishing the registration once unsubscribed
      subscriber.add(Subscriptions.create(registration::finish));
      // The hook is added before any emission, so it is already in place when completion leads to
      // unsubscription.
      subscriber.onNext(ExceptionUtil.SENTINEL);
      subscriber.onCompleted();
   }

   public RegistrationOnSubscribe(RetrievalGroup.Registration registration) {
      this.registration = registration;
   }
}
