/*
 * Holds at most one pending RetrievalGroup under a lock and lets it be consumed once.
 * takeObservable turns it into a source Observable and clears it. cancel calls startAll on it and
 * clears it. startNewSession and replaceAndTake install a fresh group.
 */
package app.rx;

import androidx.core.util.Pair;

import app.rx2.ExceptionUtil;

import rx.Observable;

public class SessionHolder {
   private final Object lock = new Object();
   private RetrievalGroup session = null;

   public boolean cancel() {
      synchronized(this.lock) {
         boolean cancelled;
         if(this.session != null) {
            // The held group has startAll() called before it is dropped; true is returned only
            // when a group was held.
            this.session.startAll();
            this.session = null;
            cancelled = true;
         } else {
            cancelled = false;
         }

         return cancelled;
      }
   }

   public Observable<?> takeObservable() {
      synchronized(this.lock) {
         Observable observable;
         if(this.session != null) {
            observable = this.session.buildSourceObservable();
            this.session = null;
         } else {
            // With no session held, the caller gets a single SENTINEL item, so a consumer waiting
            // on it proceeds at once.
            observable = Observable.just(ExceptionUtil.SENTINEL);
         }

         return observable;
      }
   }

   public RetrievalGroup startNewSession() {
      synchronized(this.lock) {
         // Java monitors are reentrant, so calling cancel while already holding the same lock does
         // not deadlock.
         this.cancel();
         this.session = new RetrievalGroup();
         return this.session;
      }
   }

   public Pair<RetrievalGroup, Observable<?>> replaceAndTake() {
      synchronized(this.lock) {
         // Unlike startNewSession, the previous group is turned into an Observable rather than
         // cancelled, and both the new group and that Observable are returned.
         Observable source = this.takeObservable();
         this.session = new RetrievalGroup();
         return new Pair(this.session, source);
      }
   }
}
