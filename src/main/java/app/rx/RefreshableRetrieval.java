/*
 * Keeps a cached Result2 that is derived from an upstream Result2 through a fetch function, with
 * refreshes triggered by subscriptions set up in the constructor. refresh throttles calls by a
 * minimum gap taken from the RetryPolicy and shares one pending BehaviorSubject among the callers.
 * It publishes results into valueSubject under a lock, and when a fetch fails it keeps the last
 * good value. fetchWithRetry leaves retry decisions to RetryFlatMap, using a counter created for
 * each refresh. observeResult shares one subscription among all observers, and destroy cancels the
 * pending refresh and drops the subscriptions.
 */
package app.rx;

import android.util.Log;
import android.util.Pair;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import live.hatch.exceptions.CancelledException;
import live.hatch.exceptions.NoConnectionException;

import app.analytics3.ActivityHost;
import app.analytics3.AppComponent;
import app.data.Result2;
import app.rx2.NetworkUtil;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.functions.Action2;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

public class RefreshableRetrieval<UT, T> implements Destroyable {
   private static final String TAG = "RefreshableRetrieval";
   private final AppComponent appComponent;
   private final RetryPolicy config;
   /**
    * Holds the subject of the pending refresh; callers that arrive too soon share it, and destroy
    * cancels it.
    */
   private final AtomicReference<BehaviorSubject<Result2<T>>> currentSubject;
   private final Func1<UT, Observable<Result2<T>>> fetchFunc;
   private final Action2<Throwable, String> errorAction;
   /**
    * Holds the wall-clock time of the last refresh that started; -1 means none or reset, so the
    * next refresh is not throttled.
    */
   private final AtomicLong lastRefreshTime;
   private final Object lock;
   private final String name;
   private final boolean replayLatest;
   private final Observable<Result2<T>> resultObservable;
   private final Scheduler scheduler;
   private final SubscriptionContext subscriptions;
   private final BehaviorSubject<Result2<UT>> upstreamSubject;
   private final BehaviorSubject<Result2<T>> valueSubject;

   public RefreshableRetrieval(Observable<Result2<UT>> upstream, Func1<UT, Observable<Result2<T>>> fetchFunc, RetryPolicy config, Scheduler scheduler, ActivityHost host, AppComponent appComponent, String name, Action2<Throwable, String> errorAction) {
      this(upstream, fetchFunc, config, scheduler, host, appComponent, name, true, errorAction);
   }

   public RefreshableRetrieval(Observable<Result2<UT>> upstream, Func1<UT, Observable<Result2<T>>> fetchFunc, RetryPolicy config, Scheduler scheduler, ActivityHost host, AppComponent appComponent, String name, boolean replayLatest, Action2<Throwable, String> errorAction) {
      this.valueSubject = BehaviorSubject.create();
      this.lock = new Object();
      this.subscriptions = new SubscriptionContext();
      this.upstreamSubject = BehaviorSubject.create();
      this.lastRefreshTime = new AtomicLong(-1L);
      this.currentSubject = new AtomicReference<>(null);
      this.fetchFunc = fetchFunc;
      this.config = config;
      this.scheduler = scheduler;
      this.appComponent = appComponent;
      this.name = name;
      this.replayLatest = replayLatest;
      this.errorAction = errorAction;
      // A positive attempt count turns on periodic refreshes. Each visibility change switches to a
      // new IntervalWhenTrue stream and drops the previous one, and every tick is handed to
      // RefreshOnTick.
      if(config.getAttempts() > 0) {
         Observable ticks = host.visibilityChanges().switchMap(new IntervalWhenTrue(config, scheduler));
         this.subscriptions.subscribeActionUnmanaged(ticks, new RefreshOnTick(this));
      }

      BehaviorSubject activeSubject = BehaviorSubject.create();
      // replay().refCount() makes all observers share one subscription to ActiveStateOnSubscribe,
      // which is dropped when the last observer leaves. Each emission switches to valueSubject, so
      // an observer receives valueSubject's latest value.
      this.resultObservable = Observable.create(new ActiveStateOnSubscribe(activeSubject)).replay().refCount().switchMap(active -> this.valueSubject);
      this.subscriptions.subscribeActionUnmanaged(upstream, value -> {
         Log.d("RefreshableRetrieval", "Upstream value changed: " + String.valueOf(value));
         // Resetting the time to -1 lets the refresh after an upstream change run at once, instead
         // of being throttled by the previous refresh.
         this.lastRefreshTime.set(-1L);
         this.upstreamSubject.onNext(value);
      });
      // emits the upstream value while the result is observed
      Observable activeUpstream = Observable.combineLatest(upstream, activeSubject, Pair::new)
            .filter(PairSecondExtractor.INSTANCE)
            .map(PairFirstFunc.INSTANCE)
            .distinctUntilChanged();
      // With retry on error, a refresh starts on every new emission of either stream, once the
      // host has reported visible and an active upstream value exists; otherwise RefreshOnEmit
      // receives the active upstream values.
      if(config.isRetryOnError()) {
         Observable visible = host.visibilityChanges().filter(BooleanCastFunc.INSTANCE);
         Observable combined = Observable.combineLatest(visible, activeUpstream, EmptyResultFunc.INSTANCE);
         this.subscriptions.subscribeActionUnmanaged(combined, new RefreshAction(this));
      } else {
         this.subscriptions.subscribeActionUnmanaged(activeUpstream, new RefreshOnEmit(this));
      }
   }

   public static Object getLock(RefreshableRetrieval retrieval) {
      return retrieval.lock;
   }

   public static BehaviorSubject getValueSubject(RefreshableRetrieval retrieval) {
      return retrieval.valueSubject;
   }

   private Observable<Result2<T>> buildRefreshSource() {
      // The attempt counter is created for each refresh, so retry counts never carry over from one
      // refresh to the next.
      AtomicInteger attempts = new AtomicInteger(0);
      // The first take(1) reads only the upstream value current at refresh time, so a later
      // upstream change does not alter this refresh. An upstream without data yields its error and
      // freshness instead of a fetch, and the outer take(1) keeps one result.
      return this.upstreamSubject.take(1).subscribeOn(this.scheduler)
            .switchMap(upstream -> upstream.hasData()
                  ? this.fetchWithRetry(attempts, upstream)
                  : Observable.just(new Result2<T>(upstream.getError(), upstream.isFresh())))
            .take(1);
   }

   private Observable<Result2<T>> fetchWithRetry(AtomicInteger attempts, Result2<UT> upstream) {
      // The error action sees only the errors that get past retryWhen, and the final compose turns
      // the stream back into Result2 values.
      return this.fetchFunc.call(upstream.getValue()).subscribeOn(this.scheduler)
            .doOnNext(data -> Log.d("RefreshableRetrieval", this.name + " value data: " + data))
            .compose(Result2.unwrap())
            .retryWhen(new RetryFlatMap(this, attempts), this.scheduler)
            .doOnError(error -> this.errorAction.call((Throwable) error, this.name))
            .compose(Result2.materialize(true));
   }

   private RetryPolicy selectRetryConfig(Throwable error) {
      // A configured error handler chooses the policy for each error and may return null to stop
      // retrying; without a handler, only errors with an IO cause retry under the main config.
      if(this.config.getErrorHandler() != null) {
         return (RetryPolicy)this.config.getErrorHandler().call(error);
      }

      return NetworkUtil.hasIoCause(error) ? this.config : null;
   }

   public void resetRefreshTime() {
      this.lastRefreshTime.set(-1L);
   }

   public Observable retryOrError(AtomicInteger attempts, Throwable error) {
      Observable result;
      // A missing connection and an HTTP 404 fail at once, without consulting any policy. Example
      // with a window of 3: the first failure brings the counter to 1 and the second to 2, both
      // below 3, so each call returns a timer of getTimeout milliseconds; the third failure brings
      // it to 3, and the call returns the error.
      if(!(error instanceof NoConnectionException) && !NetworkUtil.hasHttpCode(error, 404)) {
         RetryPolicy policy = this.selectRetryConfig(error);
         if(policy == null) {
            result = Observable.error(error);
         } else if(attempts.incrementAndGet() < policy.getWindow()) {
            result = Observable.timer(policy.getTimeout(), TimeUnit.MILLISECONDS, this.scheduler).map(NullFunc.INSTANCE);
         } else {
            result = Observable.error(error);
         }
      } else {
         result = Observable.error(error);
      }

      return result;
   }

   @Override
   public void destroy() {
      Log.d("RefreshableRetrieval", "Retrieval destroyed");
      BehaviorSubject<Result2<T>> subject = this.currentSubject.get();
      if(subject != null) {
         // This monitor is the same one that refresh's subscriber takes before its hasCompleted
         // check, so a late result cannot follow the cancellation onto a completed subject.
         synchronized(subject) {
            subject.onNext(new Result2<>(new CancelledException(), true));
            subject.onCompleted();
         }
      }

      this.subscriptions.destroy();
   }

   public void publishValue(Result2<T> value) {
      // Shares the lock with the refresh results, so an external value and a refresh result never
      // enter valueSubject at the same time.
      synchronized(this.lock) {
         this.valueSubject.onNext(value);
      }
   }

   public Observable<Result2<T>> refresh() {
      Log.d("Reqtest", (new StringBuilder()).append("Call to refresh: ").append(this.name).toString());
      long last = this.lastRefreshTime.get();
      long now = System.currentTimeMillis();
      boolean tooSoon;
      // A positive last time within getLimit milliseconds counts as too soon, and -1 after a reset
      // never does. Example with a limit of 5000: a last time of 10000 and a current time of 12000
      // give a gap of 2000, so the call is too soon.
      if(last > 0L && now - last < this.config.getLimit()) {
         tooSoon = true;
      } else {
         tooSoon = false;
      }

      // reuse the pending refresh when called too soon or concurrently
      if(tooSoon || !this.lastRefreshTime.compareAndSet(last, now)) {
         // The compare-and-set fails when another caller changed the time after it was read. With
         // no pending subject, either case falls through and starts a new refresh; a too-soon call
         // skips the compare-and-set, so it leaves the time unchanged.
         Observable<Result2<T>> pending = this.currentSubject.get();
         if(pending != null) {
            Log.d("RefreshableRetrieval", (new StringBuilder()).append("Skipping refresh of ").append(this.name).append(", too soon: ").append(tooSoon).toString());
            return pending.take(1);
         }
      }

      Log.d("RefreshableRetrieval", (new StringBuilder()).append("Refreshing ").append(this.name).toString());
      Observable<Result2<T>> source = this.buildRefreshSource();
      // Each refresh gets its own BehaviorSubject, so a caller that subscribes after the result
      // arrives still gets it, while callers of a later refresh wait on the newer subject.
      BehaviorSubject<Result2<T>> subject = BehaviorSubject.create();
      this.currentSubject.set(subject);
      this.subscriptions.subscribeUnmanaged(source, new Subscriber<Result2<T>>() {
         @Override
         public void onNext(Result2<T> result) {
            synchronized(RefreshableRetrieval.getLock(RefreshableRetrieval.this)) {
               boolean publish = true;
               // a failed refresh keeps the last known value
               if(result.getValue() == null && result.getError() != null && RefreshableRetrieval.getValueSubject(RefreshableRetrieval.this).hasValue()) {
                  // The previous value is kept and paired with the new error and freshness; when
                  // there is no previous value, or it holds null, the failed result is published
                  // as it is.
                  Result2 previous = (Result2)RefreshableRetrieval.getValueSubject(RefreshableRetrieval.this).getValue();
                  if(previous.getValue() != null) {
                     RefreshableRetrieval.getValueSubject(RefreshableRetrieval.this).onNext(new Result2<>(previous.getValue(), result.getError(), result.isFresh()));
                     publish = false;
                  }
               }

               if(publish) {
                  RefreshableRetrieval.getValueSubject(RefreshableRetrieval.this).onNext(result);
               }
            }

            synchronized(subject) {
               // A subject that destroy has completed is skipped, so no result follows its
               // cancellation.
               if(!subject.hasCompleted()) {
                  subject.onNext(result);
               }
            }
         }

         @Override
         public void onError(Throwable error) {
            // A stream error reaches only this subject, as a Result2 marked true, and leaves
            // valueSubject untouched, so observers of observeResult do not see it.
            subject.onNext(new Result2<>(error, true));
         }

         @Override
         public void onCompleted() {
         }
      });
      // take(1) gives each caller a single result and then completes.
      return subject.take(1);
   }

   public Observable<Result2<T>> observeResult() {
      return this.resultObservable;
   }
}
