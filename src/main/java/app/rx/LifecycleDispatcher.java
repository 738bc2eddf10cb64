/*
 * Forwards each lifecycle call to every registered listener. Listeners are held only weakly, so
 * one no longer referenced elsewhere drops out without removeListener. Because iteration runs over
 * the live set, a listener that adds or removes listeners from inside a callback can make the
 * iterator throw ConcurrentModificationException.
 */
package app.rx;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public class LifecycleDispatcher<T extends LifecycleAware> implements LifecycleAware {
   /**
    * A set view over a WeakHashMap with initial capacity 30. Dispatch order is unspecified, and
    * listeners equal by equals/hashCode collapse into one entry.
    */
   private final Set<T> listeners = Collections.newSetFromMap(new WeakHashMap(30));

   @Override
   public void destroy() {
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         LifecycleAware aware = (LifecycleAware)iterator.next();
         aware.destroy();
      }

      // Clearing after each listener has been destroyed means later lifecycle calls reach no one
      // until addListener is called again.
      this.listeners.clear();
   }

   @Override
   public void onStart() {
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         LifecycleAware aware = (LifecycleAware)iterator.next();
         aware.onStart();
      }

   }

   @Override
   public void onStop() {
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         LifecycleAware aware = (LifecycleAware)iterator.next();
         aware.onStop();
      }

   }

   public void addListener(T listener) {
      this.listeners.add(listener);
   }

   public Iterable<T> getListeners() {
      // Returns the internal set itself, not a copy, so its contents still shrink as weakly held
      // listeners are collected.
      return this.listeners;
   }

   @Override
   public void onPause() {
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         LifecycleAware aware = (LifecycleAware)iterator.next();
         aware.onPause();
      }

   }

   @Override
   public void onResume() {
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         LifecycleAware aware = (LifecycleAware)iterator.next();
         aware.onResume();
      }

   }

   public void removeListener(T listener) {
      this.listeners.remove(listener);
   }
}
