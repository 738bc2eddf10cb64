/*
 * Presents several PagedList sources as one list laid end to end, where a source's items come
 * after every earlier source's ended page. The constructor subscribes to each source's pages to
 * track their known lengths. It also holds range requests in a queue until the combined initial
 * observeRange calls emit, at which point flushPending marks the list ready and replays them.
 * collectRange turns a combined range into per-source ranges using those lengths, and get() merges
 * the sources' latest pages in order. Lifecycle calls go to the DestructionContext that has every
 * source as a child.
 */
package app.partiallist;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.rx.DestructionContext;
import app.data.Result2;
import app.rx2.ExceptionUtil;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

public class CompositePageList<T> implements PagedList<T> {
    private final List<PagedList<T>> sources;
    /**
     * Latest page seen for each source, indexed like sources; starts open and empty, so offsets
     * past a source stay unknown until it reports an ended page.
     */
    private final List<PartialList<T>> pages;
    private final DestructionContext subscriptions = new DestructionContext();
    /**
     * Range calls made before ready is set; guarded by lock and drained by flushPending.
     */
    private final List<Action0> pendingActions = new ArrayList<>(5);

    /**
     * Set to true on the first emission of the initial range observers and never set back.
     */
    private boolean ready = false;

    private final Object lock = new Object();

    public CompositePageList(List<PagedList<T>> sources, int rangeHint) {
        this.sources = sources;
        pages = new ArrayList<>(sources.size());
        List<Observable<?>> rangeObservers = new ArrayList<>(sources.size());

        for (int i = 0; i < sources.size(); i++) {
            PagedList<T> source = sources.get(i);
            subscriptions.addChild(source);
            pages.add(PartialList.emptyOpen());
            final int index = i;
            // Only results carrying data replace the stored page, so a result without data leaves
            // the previous page in place.
            subscriptions.bindObservable(source.get()
                    .filter(Result2::hasData)
                    .map(Result2::getValue), page -> setPage(index, page));
            rangeObservers.add(source.observeRange(0, rangeHint));
        }

        // Every emission calls flushPending; after the first one the queue is empty and only ready
        // is set again.
        subscriptions.bindObservable(ExceptionUtil.concatAll(rangeObservers), o -> flushPending());
    }

    /**
     * With load set, returns the concatenation of the per-source loadRange observables; otherwise
     * calls prefetchRange on them and returns null. Example with ended sources of 10 and 5 items
     * before an open third source, start 12 and count 10: the first page is skipped and start
     * becomes 2, the second gets (2, 3) leaving count 7, and the third gets (0, 7).
     */
    private Observable<?> collectRange(int start, int count, boolean load) {
        Collection<Observable<?>> rangeLoads = null;

        if (load) {
            rangeLoads = new ArrayList<>(sources.size());
        }

        boolean firstReached = false;
        for (int i = 0; i < sources.size(); i++) {
            PagedList<T> source = sources.get(i);
            PartialList<T> page = pages.get(i);
            // Only ended pages before the first open one have a fixed length, so only they can
            // shift start and use up count.
            if (!firstReached && page.isEnded()) {
                if (start < page.getCurrentEnd()) {
                    // Number of items this page can supply from start, capped by how many are
                    // still wanted.
                    int end = Math.min(count, page.getCurrentEnd() - start);
                    if (load) {
                        rangeLoads.add(source.loadRange(start, end));
                    } else {
                        source.prefetchRange(start, end);
                    }
                    count -= end;
                    // Following sources are read from their first item.
                    start = 0;
                } else {
                    start -= page.getCurrentEnd();
                }
            } else {
                // From here on each remaining source is asked for items from 0 up to start plus
                // count, because where its items begin in the combined list is not known.
                firstReached = true;
                if (load) {
                    rangeLoads.add(source.loadRange(0, start + count));
                } else {
                    source.prefetchRange(0, start + count);
                }
            }
            // Stops once ended pages have covered the whole request, leaving later sources
            // untouched.
            if (count <= 0) {
                break;
            }
        }

        if (rangeLoads != null) {
            return ExceptionUtil.concatAll(rangeLoads);
        }
        return null;
    }

    private void flushPending() {
        synchronized (lock) {
            ready = true;
            if (!pendingActions.isEmpty()) {
                // Iterates a copy and clears the queue first; each action re-enters loadRange or
                // prefetchRange, which now sees ready and goes straight to collectRange, and the
                // lock it already holds is reentrant.
                Iterable<Action0> actions = new ArrayList<>(pendingActions);
                pendingActions.clear();

                for (Action0 action0 : actions) {
                    action0.call();
                }
            }
        }
    }

    /**
     * Receives the latest result of every source from combineLatest, in source order. Concatenates
     * pages from the front up to and including the first page that is not ended, stopping early at
     * a result with no value. Freshness is the AND over the results visited, and the last error
     * among them travels with the data. With no page at all, an error result is returned if one
     * was seen, else an open empty list.
     */
    private Result2<PartialList<T>> combinePages(Object[] items) {
        boolean isFresh = true;
        Throwable lastError = null;
        PartialList<T> head = null;
        for (Object item : items) {
            Result2<PartialList<T>> result = (Result2<PartialList<T>>) item;

            if (result.getError() != null) {
                lastError = result.getError();
            }

            isFresh &= result.isFresh();

            PartialList<T> source = result.getValue();
            if (source == null) {
                break;
            }

            if (head == null) {
                head = source;
            } else {
                // Appends to head.copyPartial() rather than to head, so the first source's emitted
                // list is never the receiver of appendAll.
                head = head.copyPartial();
                head.appendAll(source);
            }

            // Items after an open page have no known position, so later sources are left out.
            if (!source.isEnded()) {
                break;
            }
        }

        if (head == null) {
            if (lastError == null) {
                return new Result2<>(PartialList.emptyOpen(), isFresh);
            }
            return new Result2<>(lastError, isFresh);
        }
        return new Result2<>(head, lastError, isFresh);
    }

    private void setPage(int index, PartialList<T> page) {
        pages.set(index, page);
    }

    @Override
    public void onStart() {
        subscriptions.onStart();
    }

    /**
     * This and the other broadcast methods pass the same argument to each source, with no index
     * shifting.
     */
    @Override
    public void setVisibleRange(Observable<Pair<Integer, Integer>> pairObservable) {
        for (PagedList<T> pagedList : sources) {
            pagedList.setVisibleRange(pairObservable);
        }
    }

    /**
     * Before ready, queues a deferred load and returns an observable over a BehaviorSubject that
     * the queued load's SubjectSubscriber is given; take(1) ends it after the first item, which
     * Result2.unwrap() then processes.
     */
    @Override
    public Observable<?> loadRange(int start, int count) {
        synchronized (lock) {
            if (!ready) {
                BehaviorSubject<Result2<?>> subject = BehaviorSubject.create();
                pendingActions.add(() -> subscriptions.bindSubscriber(loadRange(start, count), new SubjectSubscriber(this, subject)));
                return subject.take(1).compose(Result2.unwrap());
            }
            return collectRange(start, count, true);
        }
    }

    /**
     * Before ready the prefetch is queued and replayed by flushPending; afterwards it is split
     * across sources and nothing is returned.
     */
    @Override
    public void prefetchRange(int start, int count) {
        synchronized (lock) {
            if (!ready) {
                pendingActions.add(() -> prefetchRange(start, count));
                return;
            }
            collectRange(start, count, false);
        }
    }

    @Override
    public void applyFilter(Func1<T, Boolean> filter) {
        for (PagedList<T> pagedList : sources) {
            pagedList.applyFilter(filter);
        }
    }

    /**
     * Maps a combined index onto one source by subtracting ended page lengths. For example, with
     * ended pages of 10 and 5 items, index 12 becomes index 2 in the second source. An index past
     * an open page, or past every page, changes nothing.
     */
    @Override
    public void setItem(int index, T newValue) {
        int pendingIndex = index;
        for (int i = 0; i < sources.size(); i++) {
            PagedList<T> source = sources.get(i);
            PartialList<T> page = pages.get(i);

            if (pendingIndex < page.getCurrentEnd()) {
                source.setItem(pendingIndex, newValue);
                return;
            } else if (page.isEnded()) {
                pendingIndex -= page.getCurrentEnd();
            } else {
                break;
            }
        }
    }

    @Override
    public void onStop() {
        subscriptions.onStop();
    }

    /**
     * Every source gets the same start and count, not shifted by earlier sources' lengths.
     */
    @Override
    public Observable<?> observeRange(int start, int count) {
        List<Observable<?>> observables = new ArrayList<>(sources.size());
        for (PagedList<T> source : sources) {
            observables.add(source.observeRange(start, count));
        }
        return ExceptionUtil.concatAll(observables);
    }

    @Override
    public void destroy() {
        subscriptions.destroy();
    }

    /**
     * combineLatest emits only after each source has emitted once, then again whenever any source
     * emits. The local pages list shadows the field.
     */
    @Override
    public Observable<Result2<PartialList<T>>> get() {

        List<Observable<Result2<PartialList<T>>>> pages = new ArrayList<>(sources.size());

        for (PagedList<T> source : sources) {
            pages.add(source.get());
        }

        return Observable.combineLatest(pages, this::combinePages);
    }

    @Override
    public void forEachPage(Action1<PartialList<T>> action1) {
        for (PagedList<T> pagedList : sources) {
            pagedList.forEachPage(action1);
        }
    }

    @Override
    public void bindActions(Observable<Action1<PartialList<T>>> actions) {
        for (PagedList<T> pagedList : sources) {
            pagedList.bindActions(actions);
        }
    }

    @Override
    public void onPause() {
        subscriptions.onPause();
    }

    @Override
    public void onResume() {
        subscriptions.onResume();
    }
}
