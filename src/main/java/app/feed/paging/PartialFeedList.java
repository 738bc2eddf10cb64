/*
 * Pages a feed from a loader that takes the running global, personal and tail counts, a length and
 * the tail flag. loadRange and prefetchRange go through loadIfNeeded, which moves endOffset ahead
 * and starts a load. Each result passes through handleResponse to applyResponse, which updates the
 * counts, pulls endOffset back on a short page and builds the page handed to the base class.
 * Offset and count state changes under lock2, and the single SerialSubscription means starting a
 * load unsubscribes the one before it.
 */
package app.feed.paging;

import android.util.Log;

import live.hatch.base.NetworkRequestProxy;

import app.data.Result2;
import app.partiallist.PartialList;
import app.partiallist.PartialListBase;
import app.rx2.ExceptionUtil;
import app.data2.Updatable;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func5;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.SerialSubscription;

public class PartialFeedList<T extends Updatable<? super T>, ResponseType extends FeedPartialListResponse<ResponseType, T>> extends PartialListBase<T, ResponseType> {
  private static final String LOG_TAG = "FeedPartialListS";

  private final Func5<Integer, Integer, Integer, Integer, Boolean, Observable<Result2<ResponseType>>> loader;
  private final boolean supportsTail;
  private int globalCount = 0;
  private int personalCount = 0;
  private int tailCount = 0;
  private int endOffset = 0;
  /**
   * Start offset of the load in flight, or -1 when there is none; a load that replaces a pending
   * one starts from here, so the cancelled range is asked for again.
   */
  private int pendingOffset = -1;
  private boolean useTail = false;
  /**
   * Only applyResponse sets this to true and only clearAndRefresh sets it back to false; while it
   * is true, no load starts.
   */
  private boolean ended = false;

  private final Object lock2 = new Object();
  private final SerialSubscription subscription = new SerialSubscription();

  public PartialFeedList(boolean supportsTail, NetworkRequestProxy<?, ?, ?> proxy, Func5<Integer, Integer, Integer, Integer, Boolean, Observable<Result2<ResponseType>>> loader) {
    super(proxy);
    this.supportsTail = supportsTail;
    this.loader = loader;
    Log.d(LOG_TAG, "getFriendSuggestions new source");
  }

  /**
   * Example: with endOffset 30 and a pending load from 20, asking for 10 more gives offset 20,
   * endOffset 40 and fullLength 20. The returned observable emits once, when the page is applied,
   * the load fails, or it is unsubscribed first.
   */
  private Observable<?> loadItemsAsync(final int length) {
    synchronized (lock2) {
      // endOffset moves forward before the load returns, so a second call asks for the next range
      // instead of repeating this one; a call that cancels a pending load starts from that load's
      // offset. applyResponse pulls it back if the page comes up short.
      final int offset = pendingOffset >= 0 ? pendingOffset : endOffset;
      endOffset += length;
      final int fullLength = endOffset - offset;
      pendingOffset = offset;
      Log.d(LOG_TAG, "getFriendSuggestions load after");
      final BehaviorSubject<Result2<?>> subject = BehaviorSubject.create();
      // The SeedSubjectAction on unsubscribe gives the waiter a value even when the next
      // subscription.set cancels this load before it answers.
      subscription.set(subscriptions.subscribeManaged(loader.call(globalCount, personalCount, tailCount, fullLength, useTail).doOnUnsubscribe(new SeedSubjectAction(subject)), new Subscriber<Result2<ResponseType>>() {
        @Override public void onCompleted() {
        }

        @Override public void onError(Throwable e) {
          // The error is sent as a Result2 value rather than through onError; pendingOffset stays
          // set, so the next load restarts from this offset.
          subject.onNext(new Result2<>(e, true));
        }

        @Override public void onNext(Result2<ResponseType> result) {
          clearPending(offset);
          dispatchResponse(PartialFeedList.this, result, offset, fullLength);
          subject.onNext(new Result2<>(ExceptionUtil.SENTINEL, true));
        }
      }));
      return subject.take(1);
    }
  }

  /**
   * With indicate true the caller gets an observable, a ready SENTINEL when nothing needs loading;
   * with indicate false the load runs in the background and null is returned. Nothing loads once
   * the feed has ended, when the range is already covered (offset 10, length 10, endOffset 20), or
   * in tail mode without tail support.
   */
  private Observable<?> loadIfNeeded(final int offset, final int length, final boolean indicate) {
    synchronized (lock2) {
      if (ended) {
        return indicate ? Observable.just(ExceptionUtil.SENTINEL) : null;
      }
      if (offset + length <= endOffset) {
        return indicate ? Observable.just(ExceptionUtil.SENTINEL) : null;
      }
      if (useTail && !supportsTail) {
        Log.d(LOG_TAG, "Stopping because tail does not exist");
        return indicate ? Observable.just(ExceptionUtil.SENTINEL) : null;
      }
      // Extend the request so it also covers the gap from the requested offset to the current end
      final int length1 = offset < endOffset ? (length + (endOffset - offset)) : length;
      // Example: offset 15, length 10 and endOffset 20 give length1 15, so the load covers 20 to
      // 35.
      Log.d(LOG_TAG, "Loading items, length: " + length1 + " current end offset: " + endOffset + " use tail: " + useTail);
      if (indicate) {
        return loadItemsAsync(length1);
      }
      loadItemsSilently(length1);
      return null;
    }
  }

  /**
   * Same offset bookkeeping as loadItemsAsync, but there is no subject and no unsubscribe hook.
   */
  private void loadItemsSilently(final int length) {
    synchronized (lock2) {
      final int offset = pendingOffset >= 0 ? pendingOffset : endOffset;
      endOffset += length;
      final int fullLength = endOffset - offset;
      pendingOffset = offset;
      Log.d(LOG_TAG, "getFriendSuggestions load after");
      subscription.set(subscriptions.subscribeManagedAction(loader.call(globalCount, personalCount, tailCount, fullLength, useTail), result -> {
        clearPending(offset);
        handleResponse(result, offset, fullLength);
      }));
    }
  }

  /**
   * Clears only when the finished load is still the pending one, so an older load finishing late
   * cannot wipe a newer load's offset.
   */
  private void clearPending(int offset) {
    synchronized (lock2) {
      if (pendingOffset == offset) {
        pendingOffset = -1;
      }
    }
  }

  private void handleResponse(Result2<ResponseType> result, int offset, int length) {
    final ResponseType response = result.getValue();
    Log.d(LOG_TAG, "Handle response: " + response);
    final PartialList<T> nextPage = applyResponse(result.getError() != null, response, offset, length);
    if (nextPage != null) {
      applyResponse(result, nextPage);
    }
  }

  public static void dispatchResponse(PartialFeedList list, Result2 result, int offset, int length) {
    list.handleResponse(result, offset, length);
  }

  @Override public Observable<?> loadRange(final int offset, final int length) {
    return loadIfNeeded(offset, length, true);
  }

  @Override public void prefetchRange(final int offset, final int length) {
    loadIfNeeded(offset, length, false);
  }

  @Override public void destroy() {
    Log.d(LOG_TAG, "getFriendSuggestions destroy");
    super.destroy();
  }

  /**
   * Resets every count and marks 0 to offset plus count as requested, then loads that whole range
   * through the proxy from zero counts: offset 20 and count 10 load 30 items, handled at offset 0.
   * Only the first unwrapped result is returned.
   */
  @Override public Observable<?> clearAndRefresh(int offset, int count) {
    final int total = offset + count;
    synchronized (lock2) {
      final int cacheEnd = 0;
      globalCount = cacheEnd;
      personalCount = cacheEnd;
      tailCount = cacheEnd;
      endOffset = total;
      pendingOffset = -1;
      ended = false;
    }
    final BehaviorSubject<Result2<?>> subject = BehaviorSubject.create();
    Log.d(LOG_TAG, "getFriendSuggestions new doRefresh");
    proxy.setAuthRetry(p -> loader.call(0, 0, 0, 0, false));
    subscriptions.subscribeActionUnmanaged(proxy.refreshNormal(p -> loader.call(0, 0, 0, total, false)).doOnNext(result -> handleResponse(result, 0, total)), subject::onNext);
    return subject.compose(Result2.unwrap()).take(1);
  }

  @Override public void onPause() {
    Log.d(LOG_TAG, "getFriendSuggestions onPause");
    super.onPause();
  }

  public PartialList<T> applyResponse(boolean error, final ResponseType response, final int offset, final int length) {
    PartialList<T> nextPage = null;
    synchronized (lock2) {
      final PartialList<T> pageItems = response == null ? null : response.getItems();
      if (pageItems != null) {
        pageItems.forEachValue(proxy::getCached);
      }
      final int responseLength = pageItems == null ? 0 : pageItems.getCurrentEnd();
      // A short page pulls endOffset back by the shortfall: asking for 20 and getting 15 moves
      // endOffset from 40 to 35, and if there was no error the missing 5 are then prefetched from
      // 35.
      final int diff = length - responseLength;
      if (diff > 0) {
        endOffset -= diff;
      }
      final FeedMetadata metadata = response == null ? null : response.getMetadata();
      if (metadata != null) {
        // Counts add up across pages, so the next loader call skips what earlier pages already
        // took.
        globalCount += metadata.getCountGlobal();
        personalCount += metadata.getCountPersonal();
        if (metadata.isUseTail()) {
          useTail = true;
          Log.d(LOG_TAG, "Was use tail, set use tail");
          if (pageItems != null) {
            tailCount += pageItems.getCurrentEnd();
          }
        } else {
          // Outside tail mode, the list moves to the tail once both global and personal are
          // exhausted.
          useTail = !metadata.isHasMorePersonal() && !metadata.isHasMoreGlobal();
          Log.d(LOG_TAG, "Set use tail: " + useTail);
        }
      }
      final PartialList<T> current = getCurrent();
      final int currentEnd = current == null ? 0 : current.getCurrentEnd();
      if (response != null) {
        // The page starts at the current list end, not at the request offset, and ended stays true
        // once any page has ended.
        nextPage = response.createPage(currentEnd, supportsTail);
        ended |= nextPage.isEnded();
      }
      Log.d(LOG_TAG, "Loaded items with offset " + currentEnd + " count: " + responseLength + " ended: " + ended + " current end offset: " + endOffset);
      if (diff > 0 && !error) {
        Log.d(LOG_TAG, "Expected " + length + " items, got " + responseLength);
        // This runs while holding lock2 and reaches loadIfNeeded, which takes lock2 again; Java
        // monitors are reentrant, so it does not block.
        prefetchRange(endOffset, diff);
      }
    }
    return nextPage;
  }
}
