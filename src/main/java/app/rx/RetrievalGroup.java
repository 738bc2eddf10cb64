/*
 * Collects registrations and holds them until the group is enabled once; after that, new
 * registrations are subscribed at once in their own scope. enabledSubject starts false and turns
 * true only through tryEnable, under the lock. startAll and buildSourceObservable are the two ways
 * to enable the group, and only the first of them to run subscribes or builds from the queued
 * list. awaitEnabled and enabledTransformer let other streams wait for that switch.
 */
package app.rx;

import app.rx2.ExceptionUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;
import rx.subjects.BehaviorSubject;

public class RetrievalGroup {
   private final BehaviorSubject<Boolean> enabledSubject;
   private final Object lock;
   private final List<RetrievalGroup.Registration> registrations;

   public RetrievalGroup() {
      Boolean val = Boolean.FALSE;
      this.enabledSubject = BehaviorSubject.create(val);
      this.lock = new Object();
      this.registrations = new ArrayList<>(0);
   }

   private void subscribeRegistration(RetrievalGroup.Registration registration) {
      RegistrationOnSubscribe onSubscribe = new RegistrationOnSubscribe(registration);
      // The sentinel is switched to the factory's observable, and the result is handed to the
      // registration's own scope with a CallbackInvoker action; unsubscribing marks the
      // registration finished.
      Observable source = Observable.create(onSubscribe).switchMap(new RegistrationSourceMapper(registration));
      CallbackInvoker callback = new CallbackInvoker(registration);
      registration.getScope().subscribeActionUnmanaged(source, callback);
   }

   private boolean tryEnable() {
      // Java monitors are reentrant, so startAll and buildSourceObservable can call this while
      // they already hold the lock; it returns true only for the caller that changes false to
      // true.
      synchronized(this.lock) {
         if(this.isEnabled()) {
            return false;
         }

         this.enabledSubject.onNext(Boolean.TRUE);
         return true;
      }
   }

   public void register(RetrievalGroup.Registration registration) {
      synchronized(this.lock) {
         // Once the group is enabled, a registration is subscribed at once and not stored; before
         // that, it is queued for startAll or buildSourceObservable.
         if(this.isEnabled()) {
            this.subscribeRegistration(registration);
         } else {
            this.registrations.add(registration);
         }
      }
   }

   public void startAll() {
      synchronized(this.lock) {
         if(this.tryEnable()) {
            for(RetrievalGroup.Registration registration : this.registrations) {
               this.subscribeRegistration(registration);
            }
         }
      }
   }

   public Observable<?> buildSourceObservable() {
      List sources;
      synchronized(this.lock) {
         // When the group is already enabled, the queued registrations are mapped with the
         // alternate mapper instead. The list is read under the lock but concatenated after the
         // lock is released.
         if(!this.tryEnable()) {
            return this.buildFallbackObservable();
         }

         sources = ExceptionUtil.collectBlocking(this.registrations, ObservableMapper.INSTANCE);
      }

      return ExceptionUtil.concatAll(sources);
   }

   public boolean isEnabled() {
      synchronized(this.lock) {
         return this.enabledSubject.getValue().booleanValue();
      }
   }

   public Observable<?> buildFallbackObservable() {
      List sources;
      synchronized(this.lock) {
         sources = ExceptionUtil.collectBlocking(this.registrations, ObservableMapperAlt.INSTANCE);
      }

      return ExceptionUtil.concatAll(sources);
   }

   public Observable<?> awaitEnabled() {
      BooleanValueCast enabled = BooleanValueCast.INSTANCE;
      // The subject replays its current value, so this completes at once when the group is already
      // enabled.
      return this.enabledSubject.filter(enabled).take(1);
   }

   public <T> Observable.Transformer<T, T> enabledTransformer() {
      // takeUntil stops after the first true, so the stream ends once the group is enabled; each
      // state is switched through SourceSwitchFunc with the given observable.
      return observable -> this.enabledSubject.doOnNext(EnabledStateAction.INSTANCE)
            .takeUntil(BooleanIdentity.INSTANCE)
            .switchMap(new SourceSwitchFunc(observable));
   }

   public static class Registration {
      /**
       * Starts false and turns true only through finish; because it is a BehaviorSubject,
       * observeFinished replays the current state to each new observer.
       */
      private final BehaviorSubject<Boolean> finishedSubject;
      private final Object finishLock;
      private final Func0<Observable<?>> factory;
      private final SubscriptionContext scope;

      public Registration(Func0<Observable<?>> factory, SubscriptionContext scope) {
         this.finishedSubject = BehaviorSubject.create(Boolean.FALSE);
         this.finishLock = new Object();
         this.factory = factory;
         this.scope = scope;
      }

      public void finish() {
         synchronized(this.finishLock) {
            // Repeat calls return early, so observers of observeFinished see true at most once.
            if(this.finishedSubject.getValue().booleanValue()) {
               return;
            }

            this.finishedSubject.onNext(Boolean.TRUE);
         }
      }

      public Func0<Observable<?>> getFactory() {
         return this.factory;
      }

      public SubscriptionContext getScope() {
         return this.scope;
      }

      public Observable<Boolean> observeFinished() {
         return this.finishedSubject;
      }
   }
}
