/*
 * Ties a SubscriptionContext and a list of child LifecycleAware objects to one lifecycle. Start,
 * stop and pause reach the scope before the children, while resume and destroy reach the children
 * first. The subscribe methods hand observables and singles to the scope's managed calls and
 * return the Subscription; the bind methods use the scope's other calls and return nothing. Flags
 * record the started and paused state, so children added later are brought up to the current
 * state.
 */
package app.rx;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import rx.Observable;
import rx.Observer;
import rx.Single;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

public class DestructionContext implements LifecycleAware {
   private static final String TAG = "DestructionContext";
   private final Collection<LifecycleAware> children;
   private boolean disposed;
   private boolean paused;
   private final SubscriptionContext scope;
   private boolean started;

   public DestructionContext() {
      SubscriptionContext scope = new SubscriptionContext();
      this.scope = scope;
      // Children keep insertion order and the list accepts duplicates, so a child added twice
      // receives each lifecycle call twice.
      ArrayList<LifecycleAware> children = new ArrayList<>(5);
      this.children = children;
      this.started = false;
      this.paused = false;
      this.disposed = false;
   }

   @Override
   public void onStart() {
      this.started = true;
      this.scope.onStart();
      Iterator<LifecycleAware> iterator = this.children.iterator();

      while(iterator.hasNext()) {
         iterator.next().onStart();
      }

   }

   public <T> Subscription subscribeObserver(Observable<T> observable, Subscriber<? super T> subscriber) {
      return this.scope.subscribeManaged(observable, subscriber);
   }

   public <T> Subscription subscribeAction(Observable<T> observable, Action1<? super T> action) {
      return this.scope.subscribeManagedAction(observable, action);
   }

   public <T> Subscription subscribeSingleObserver(Single<T> single, Subscriber<? super T> subscriber) {
      return this.scope.subscribeSingleManaged(single, subscriber);
   }

   public <T> Subscription subscribeSingleAction(Single<T> single, Action1<? super T> action) {
      return this.scope.subscribeSingleManagedAction(single, action);
   }

   public void addChild(LifecycleAware child) {
      if(child == null) {
         Exception here = new Exception("here");
         Log.e("DestructionContext", "Tried adding null listener", here);
      }

      // A child added after onStart is started at once, so it does not miss the start it joined
      // after; a child added while stopped waits for the next onStart.
      this.children.add(child);
      if(this.started) {
         child.onStart();
      }
   }

   public void addChildWithState(LifecycleAware child) {
      if(child == null) {
         Exception here = new Exception("here");
         Log.e("DestructionContext", "Tried adding null listener during lifecycle", here);
      }

      // Besides the start catch-up in addChild, the child also gets onPause or onResume to match
      // the current paused flag, so a new child gets onResume even when this context has never
      // been resumed.
      this.addChild(child);
      if(this.paused) {
         child.onPause();
      } else {
         child.onResume();
      }
   }

   public SubscriptionContext getScope() {
      return this.scope;
   }

   public void removeChild(LifecycleAware child) {
      // Removes only the first equal occurrence and sends the child no lifecycle call, so stopping
      // or destroying it is left to the caller.
      this.children.remove(child);
   }

   @Override
   public void onStop() {
      this.started = false;
      this.scope.onStop();
      Iterator<LifecycleAware> iterator = this.children.iterator();

      while(iterator.hasNext()) {
         iterator.next().onStop();
      }

   }

   public <T> void bindObservableAction(Observable<T> observable, Action1<? super T> action) {
      this.scope.subscribeAction(observable, action);
   }

   @Override
   public void destroy() {
      // The disposed flag makes destroy run only once; other lifecycle calls do not check it and
      // still reach the scope and the children.
      if(!this.disposed) {
         if(!this.children.isEmpty()) {
            // iterate over a copy, children may remove themselves
            Iterator<LifecycleAware> iterator = new ArrayList<>(this.children).iterator();

            while(iterator.hasNext()) {
               iterator.next().destroy();
            }
         }

         this.scope.destroy();
         this.disposed = true;
      }
   }

   public <T> void bindSingleObserver(Single<T> single, Observer<? super T> observer) {
      this.scope.subscribeSingleObserver(single, observer);
   }

   public <T> void bindSubscriber(Observable<T> observable, Subscriber<? super T> subscriber) {
      this.scope.subscribeUnmanaged(observable, subscriber);
   }

   public <T> void bindObservable(Observable<T> observable, Action1<? super T> action) {
      this.scope.subscribeActionUnmanaged(observable, action);
   }

   @Override
   public void onPause() {
      // The paused flag makes repeated onPause calls reach the scope and children only once, until
      // onResume clears it.
      if(!this.paused) {
         this.paused = true;
         this.scope.onPause();
         Iterator<LifecycleAware> iterator = this.children.iterator();

         while(iterator.hasNext()) {
            iterator.next().onPause();
         }

      }
   }

   @Override
   public void onResume() {
      // Acts only after a pause; the children resume before the scope, the reverse of onPause,
      // which pauses the scope first.
      if(this.paused) {
         this.paused = false;
         Iterator<LifecycleAware> iterator = this.children.iterator();

         while(iterator.hasNext()) {
            iterator.next().onResume();
         }

         this.scope.onResume();
      }
   }

   public <T> void bindSingleSubscriber(Single<T> single, Subscriber<? super T> subscriber) {
      this.scope.subscribeSingleUnmanaged(single, subscriber);
   }

   public <T> void bindSingleAction(Single<T> single, Action1<? super T> action) {
      this.scope.subscribeSingleActionUnmanaged(single, action);
   }

   public <T> void bindSingleLiveAction(Single<T> single, Action1<? super T> action) {
      this.scope.subscribeSingleAction(single, action);
   }

   public <T> void bindObserver(Observable<T> observable, Observer<? super T> observer) {
      this.scope.subscribeObserver(observable, observer);
   }
}
