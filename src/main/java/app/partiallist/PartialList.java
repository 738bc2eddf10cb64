/*
 * Stores a list whose items are only partly known. Values sit in a SparseArray keyed by absolute
 * position, and a sorted set of LengthRange entries marks which positions count as loaded.
 * currentEnd holds the known length, and ended says whether that length is final. Most reads,
 * copies, maps and iterations walk the range set and look values up by start plus index, so values
 * outside a range are ignored by them. Writers such as insertAll and mergeAt store values first
 * and then call findMissingRanges with add set, which registers the covered spans and joins them
 * where they touch. merge and updateReference combine an earlier state with a newer page by
 * copying the earlier one and overlaying the newer from position zero; the parent link records
 * which list a merged result came from, and a list that is its own parent was taken as is.
 */
package app.partiallist;

import android.os.Parcelable;
import android.util.Pair;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;

import live.hatch.base.SerializableRange;
import live.hatch.base.endlesslist.SerializablePartialList;

import app.rx.LengthRange;
import app.data.Result2;
import app.rx2.ExceptionUtil;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public class PartialList<T> implements Iterable<Pair<Integer, T>> {

    /**
     * Values keyed by absolute position; a key may hold a value that no range covers, and a
     * covered position may hold null.
     */
    private final SparseArray<T>         values;
    /**
     * Known length of the list; when ended is true, findMissingRanges reports no gaps at or past
     * it.
     */
    private       int                  currentEnd;
    /**
     * True once currentEnd is final; expectedSize then stops adding room for another page.
     */
    private       boolean              ended;
    /**
     * Loaded spans ordered by SortByBoundsComparator; adjacent spans are joined by
     * findMissingRanges with add when a gap starts where a predecessor ends, and otherwise stay
     * separate.
     */
    private final Collection<LengthRange> loadedRanges;
    /**
     * List this state was merged from, this list itself when merge took it as is, or null; the
     * copy constructor leaves it null.
     */
    private       PartialList<T>          parent;

    public PartialList() {
        this.currentEnd = 0;
        this.ended = false;
        values = new SparseArray<>();
        loadedRanges = new TreeSet<>(SortByBoundsComparator.INSTANCE);
    }

    public PartialList(boolean ended) {
        this();
        this.ended = ended;
    }

    /**
     * insertAll stores the items from position zero, registers the range (0, size) and raises
     * currentEnd to size.
     */
    public PartialList(List<T> truncatedCollection) {
        this();
        insertAll(0, truncatedCollection);
    }

    public PartialList(List<T> truncatedCollection, boolean ended) {
        this(truncatedCollection);
        this.ended = ended;
        currentEnd = truncatedCollection.size();
    }

    /**
     * Builds a one-item list with the range (0, 1) directly, without going through insertAll.
     */
    public PartialList(T first, boolean ended) {
        this();
        values.append(0, first);
        loadedRanges.add(new LengthRange(0, 1));
        this.ended = ended;
        this.currentEnd = 1;
    }

    /**
     * Passes zero as currentEnd, so the copy ends at the source end plus shift.
     */
    public PartialList(PartialList<T> partialList, int shift, boolean resetEnded) {
        this(partialList, shift, resetEnded, 0);
    }

    /**
     * Copies only the loaded ranges of partialList, each moved up by shift. The copy is ended when
     * resetEnded is set or an explicit end is given, and a currentEnd of zero means use the source
     * end plus shift. Example: source range (0, 3) with end 3, shift 2 and currentEnd 0 gives
     * values at 2, 3 and 4, range (2, 3) and end 5.
     */
    public PartialList(PartialList<T> partialList, int shift, boolean resetEnded, int currentEnd) {
        this(resetEnded || currentEnd > 0);

        for (LengthRange rangeDescriptor : partialList.loadedRanges) {
            int start = rangeDescriptor.getStart();
            for (int i = 0; i < rangeDescriptor.getLength(); i++) {
                values.put(shift + start + i, partialList.values.get(start + i));
            }
            loadedRanges.add(new LengthRange(rangeDescriptor.getStart() + shift, rangeDescriptor.getLength()));
        }
        this.currentEnd = currentEnd == 0 ? partialList.currentEnd + shift : currentEnd;

    }

    /**
     * Copies values, ranges, currentEnd and ended; parent stays null.
     */
    public PartialList(PartialList<T> partialList) {
        values = partialList.values.clone();
        loadedRanges = new TreeSet<>(SortByBoundsComparator.INSTANCE);
        loadedRanges.addAll(partialList.loadedRanges);
        currentEnd = partialList.currentEnd;
        ended = partialList.ended;
    }

    public static <T> PartialList<T> emptyOpen() {
        return new PartialList<>(false);
    }

    public static <T> PartialList<T> emptyEnded() {
        return new PartialList<>(true);
    }

    public static <T> PartialList<T> ofEmptyWithEnd(boolean ended) {
        return new PartialList<>(ended);
    }

    /**
     * Wraps a complete list with range (0, size), currentEnd size and ended true, so findMissing
     * reports no gaps for it.
     */
    public static <T> PartialList<T> ofList(List<T> from) {
        return new PartialList<>(from, true);
    }

    public static <T> PartialList<T> ofSingle(T first) {
        return new PartialList<>(first, true);
    }

    /**
     * Rebuilds a list from its serialized form, or returns null when items or ranges are missing;
     * the parent link is not restored here.
     */
    public static <T extends Parcelable> PartialList<T> fromSerializable(SerializablePartialList<T> serializablePartialList) {
        List<T> fromList = serializablePartialList.getItems();
        List<SerializableRange> ranges = serializablePartialList.getRanges();
        if (fromList == null || ranges == null) {
            return null;
        }

        PartialList<T> to = new PartialList<>(serializablePartialList.isEnded());
        to.currentEnd = serializablePartialList.getCurrentEnd();

        // Ranges must be in the set before values are placed, because the items are laid out by
        // walking the ranges in order.
        to.loadedRanges.addAll(ExceptionUtil.collectBlocking(ranges, RangeMapper.INSTANCE));

        Iterator<T> fromIt = fromList.iterator();

        // Items fill each range from its start in turn, the same flattened order toValueList
        // produces; if the items run out, the remaining positions stay empty. Example: ranges (0,
        // 2) and (5, 1) with items a, b and c put a at 0, b at 1 and c at 5.
        for (LengthRange range : to.loadedRanges) {
            int startPos = range.getStart();
            for (int i = 0; i < range.getLength(); i++) {
                if (!fromIt.hasNext()) {
                    break;
                }
                to.values.append(startPos + i, fromIt.next());
            }
        }
        return to;
    }

    /**
     * Returns null for a null source instead of throwing.
     */
    public static <T> PartialList<T> copyOf(PartialList<T> source) {
        if (source == null) {
            return null;
        }

        return new PartialList<>(source);
    }

    /**
     * Each call creates its own empty state reference, so streams composed with separately
     * obtained transformers do not share merge state.
     */
    public static <T> Observable.Transformer<Result2<PartialList<T>>, Result2<PartialList<T>>> mergingTransformer() {
        AtomicReference<PartialList<T>> partialListAtomicReference = new AtomicReference<>(null);
        return new ComposeWithRef(partialListAtomicReference);
    }

    /**
     * register state merging in given reference {@code partialListAtomicReference}
     */
    public static <T> Observable.Transformer<Result2<PartialList<T>>, Result2<PartialList<T>>> mergingTransformerFor(AtomicReference<PartialList<T>> partialListAtomicReference) {
        return new StateApplyTransformer(partialListAtomicReference);
    }

    /**
     * Merges the value of result2 into the state held by stateRef, stores the merged list back and
     * returns it with the original error and fresh flag.
     */
    public static <T> Result2<PartialList<T>> updateReference(AtomicReference<PartialList<T>> stateRef, Result2<PartialList<T>> result2) {
        PartialList<T> nextPartialList = result2.getValue();
        PartialList<T> prevPartialList = stateRef.get();
        PartialList<T> newPartialList = merge(prevPartialList, nextPartialList);
        stateRef.set(newPartialList);
        return new Result2<>(newPartialList, result2.getError(), result2.isFresh());
    }

    /**
     * state-less merge
     *
     * @param prevPartialList - may be {@code null}
     */
    public static <T> PartialList<T> merge(PartialList<T> prevPartialList, PartialList<T> nextPartialList) {
        PartialList<T> mergedPartialList;
        // With no earlier state the new list is taken as is and made its own parent, which changes
        // nextPartialList itself.
        if (prevPartialList == null) {
            mergedPartialList = nextPartialList;
            if (nextPartialList != null) {
                nextPartialList.setParent(nextPartialList);
            }
        } else {
            // A null next, or one that is open with currentEnd zero, carries nothing to merge, so
            // the earlier state is kept. Otherwise the earlier state is copied so it stays
            // unchanged, then overlaid with next from position zero and linked to next as parent.
            if (nextPartialList != null && (nextPartialList.getCurrentEnd() != 0 || nextPartialList.isEnded())) {
                mergedPartialList = prevPartialList.copyPartial();
                mergedPartialList.mergeFromStart(nextPartialList);
                mergedPartialList.setParent(nextPartialList);
            } else {
                mergedPartialList = prevPartialList;
            }
        }
        return mergedPartialList;
    }

    /**
     * Make a copy of this partial list.
     */
    public PartialList<T> copyPartial() {
        return new PartialList<>(this);
    }

    /**
     * Make a copy of this partial list with the values of {@code newList} placed before its own values
     */
    public PartialList<T> withList(List<T> newList) {
        // Builds the result from newList, then appends this list after it. Example: newList of two
        // items and this list with range (0, 3) and end 3 give values at 0 to 4 and end 5, with
        // one range (0, 5), because the appended range joins the one before it.
        PartialList<T> newPl = new PartialList<>(newList, ended);
        newPl.appendAll(this);
        newPl.currentEnd = newList.size() + currentEnd;
        // The parent chain gets the same prefix: a self-parent stays self-referencing on the new
        // list, any other parent is rebuilt recursively with newList, and a null parent stays
        // null.
        if (parent != null) {
            if (parent == this) {
                newPl.parent = newPl;
            } else {
                newPl.parent = parent.withList(newList);
            }
        }
        return newPl;
    }

    /**
     * make new empty PartialList with same structure as this but different values (of different type preferably)
     */

    public <R> PartialList<R> cloneStructure() {
        // Copies ranges, currentEnd and ended but no values, so each loaded position of the clone
        // reads null until something fills it.
        PartialList cloned = new PartialList<R>();
        cloned.loadedRanges.addAll(this.loadedRanges);
        cloned.currentEnd = currentEnd;
        cloned.ended = ended;
        return cloned;
    }

    public int getCurrentEnd() {
        return currentEnd;
    }

    /**
     * Size to expect after another page of next items: the exact end when ended, 1 for an open
     * empty list, else currentEnd plus next. Example: open with end 20 and next 10 gives 30; ended
     * with end 20 gives 20.
     */
    public int expectedSize(int next) {
        return this.ended ? this.currentEnd : (this.currentEnd == 0 ? 1 : currentEnd + next);
    }

    /**
     * Returns the first position below currentEnd whose value is null, whether it is unloaded or a
     * loaded null, or currentEnd when there is none.
     */
    public int firstGap() {
        for (int i = 0; i < this.currentEnd; i++) {
            if (values.get(i) == null) {
                return i;
            }
        }
        return this.currentEnd;
    }

    /**
     * Read-only variant that reports gaps without marking them as loaded.
     */
    public List<LengthRange> findMissing(int offset, int limit) {
        return findMissingRanges(offset, limit, false);
    }

    /**
     * Walks the sorted ranges once and returns the uncovered spans of [offset, offset + length),
     * capped at currentEnd when ended. With add set, a gap that starts where the previous range
     * ends is widened to start at that range, which is then replaced; the returned spans are
     * stored as loaded, so the result holds the new ranges rather than only the gaps. Example:
     * ranges (0, 3) and (5, 2), open, offset 0, length 10 give (3, 2) and (7, 3); with add they
     * become (0, 5) and (5, 5), replacing both old ranges.
     */
    public List<LengthRange> findMissingRanges(int offset, int length, boolean add) {
        // A negative offset is cut to zero and the length shortened to match, e.g. offset -3 and
        // length 5 become offset 0 and length 2.
        if (offset < 0) {
            length += offset;
            offset = 0;
        }
        if (length <= 0) {
            return Collections.emptyList();
        }
        // the loaded range before the one being looked at
        LengthRange range;
        int end = offset + length;
        if (this.ended) {
            end = Math.min(end, currentEnd);
        }
        List<LengthRange> missingRanges = null;
        List<LengthRange> filled = null;
        range = null;
        for (LengthRange loadedRange : loadedRanges) {
            if (loadedRange.getStart() < end) {
                // A range wholly before the window is only remembered as the predecessor a later
                // gap may join.
                if (loadedRange.getStart() + loadedRange.getLength() <= offset) {
                    range = loadedRange;
                    continue;
                }
                // A range starting past the current scan point leaves a gap from there up to its
                // start.
                if (loadedRange.getStart() > offset) {
                    if (missingRanges == null) {
                        missingRanges = new ArrayList<>(1);
                    }
                    if (add && range != null && range.getStart() + range.getLength() == offset) {
                        if (filled == null) {
                            filled = new ArrayList<>(1);
                        }
                        filled.add(range);
                        offset = range.getStart();
                    }
                    missingRanges.add(new LengthRange(offset, loadedRange.getStart() - offset));

                }
                // Move the scan point past this range; once it reaches end the loop stops.
                offset = loadedRange.getStart() + loadedRange.getLength();
                if (end > offset) {
                    range = loadedRange;
                    continue;
                }
            }
            // Reached when a range starts at or past end, or when the scan point has passed end.
            range = loadedRange;
            break;
        }
        // Any span between the last covered position and end is a trailing gap.
        if (end > offset) {
            if (missingRanges == null) {
                missingRanges = new ArrayList<>(1);
            }
            if (add && range != null && range.getStart() + range.getLength() == offset) {
                if (filled == null) {
                    filled = new ArrayList<>(1);
                }
                filled.add(range);
                offset = range.getStart();
            }
            missingRanges.add(new LengthRange(offset, end - offset));
        }
        // Ranges are changed only after the loop, since a TreeSet may not be altered while it is
        // being iterated; new spans are added before the absorbed predecessors are removed.
        if (add) {
            if (missingRanges != null) {
                loadedRanges.addAll(missingRanges);
            }
            if (filled != null) {
                loadedRanges.removeAll(filled);
            }
        }
        return missingRanges == null ? Collections.<LengthRange>emptyList() : missingRanges;
    }

    /**
     * Reads positions offset to offset + length - 1 directly, ignoring ranges; with nullable
     * false, unloaded and null positions are dropped, so the list may be shorter than length.
     */
    public List<T> getValues(int offset, int length, boolean nullable) {
        ArrayList<T> subList = new ArrayList<>(length);
        T value;
        for (int i = 0; i < length; i++) {
            value = values.get(offset + i);
            if (nullable || value != null) {
                subList.add(value);
            }
        }
        return subList;
    }

    /**
     * Insert value to this collection.
     */
    public void insert(int index, T value) {
        // Moves everything from index up by one first, then writes the value and marks it loaded;
        // an empty list gets an end of one.
        shiftLoaded(index, 1);
        if (currentEnd == 0) {
            currentEnd = 1;
        }
        insertSingle(index, value);
    }

    public boolean isEnded() {
        return ended;
    }

    public boolean isEndedAndEmpty() {
        return ended && currentEnd == 0;
    }

    /**
     * Iterator that walks the loaded ranges in set order and yields each covered position's value,
     * nulls included, either plain or as a (position, value) Pair.
     */
    public Iterator<?> createIterator(boolean withIndex) {
        return new Iterator<Object>() {
            // Number of ranges already used up; advance finds the current range by skipping that
            // many entries of the set.
            private int rangeIndex = 0;
            private LengthRange rangeDescriptor = null;
            private int offset = 0;//relative to range start

            @Override
            public boolean hasNext() {
                if (rangeIndex >= loadedRanges.size()) {
                    return false;
                }
                advance();
                if (rangeDescriptor == null) {
                    return false;
                }
                return offset < rangeDescriptor.getLength();
            }

            // Looks up a range only after the previous one is finished, scanning from the start of
            // the set each time.
            private void advance() {
                if (rangeDescriptor == null) {
                    int i = 0;
                    for (LengthRange rangeDescriptor : loadedRanges) {
                        if (i >= rangeIndex) {
                            this.rangeDescriptor = rangeDescriptor;
                            return;
                        }
                        ++i;
                    }
                }
            }

            @Override
            public Object next() {
                advance();
                if (rangeDescriptor == null) {
                    throw new NoSuchElementException("no next");
                }
                int valueIndex = rangeDescriptor.getStart() + offset;
                T value = get(valueIndex);
                ++offset;
                // At the end of a range, reset so the next call to advance picks the following
                // one.
                if (offset >= rangeDescriptor.getLength()) {
                    rangeDescriptor = null;
                    offset = 0;
                    ++rangeIndex;
                }
                return withIndex ? Pair.create(valueIndex, value) : value;
            }
        };
    }

    /**
     * Runs transformer over each loaded range separately, blocking until it finishes, and stores
     * its outputs one after another from that range's start. Errors from a range are rethrown at
     * once, and currentEnd of the result is the furthest written position, not the source end.
     * Example: a range (4, 3) whose transform emits two items yields range (4, 2) and an end of at
     * least 6.
     */
    public <R> PartialList<R> transform(Func1<Observable<T>, Observable<R>> transformer) {
        PartialList<R> to = new PartialList<>();
        to.setEnded(ended);

        // A holder object because the anonymous subscriber cannot assign to a local int; it is
        // reset to zero for each range.
        final Counter count = new Counter();
        for (LengthRange range : loadedRanges) {
            Counter.setCount(count, 0);
            List<T> rangeList = new ArrayList<>(range.getLength());
            int startPos = range.getStart();
            for (int i = 0; i < range.getLength(); i++) {
                rangeList.add(values.get(startPos + i));
            }
            Observable<T> rangeObservable = Observable.from(rangeList);
            final AtomicReference<Throwable> error = new AtomicReference<>(null);
            transformer.call(rangeObservable)
                    .toBlocking()
                    .subscribe(new Subscriber<R>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            error.set(e);
                        }

                        @Override
                        public void onNext(R r) {
                            to.values.put(range.getStart() + Counter.getCount(count), r);
                            Counter.incrementCount(count);
                        }
                    });

            // onError only records the failure, so it is checked and rethrown here once the
            // blocking subscribe returns.
            Throwable e = error.get();
            if (e != null) {
                throw Exceptions.propagate(e);
            }

            int newLength = Counter.getCount(count);
            // A range with no outputs is left out. When a transform emits more items than its
            // range had, the outputs run into later positions, so findMissingRanges with add
            // registers only what is not yet covered instead of adding an overlapping range.
            if (newLength > 0) {
                if (newLength <= range.getLength()) {
                    to.loadedRanges.add(new LengthRange(range.getStart(), newLength));
                } else {
                    to.findMissingRanges(range.getStart(), newLength, true);
                }
                to.currentEnd = Math.max(to.currentEnd, range.getStart() + newLength);
            }
        }
        return to;
    }

    /**
     * Updates values in place at loaded positions only; conditionFunc also receives loaded nulls,
     * and ranges and currentEnd do not change.
     */
    public void replaceWhere(Func1<T, Boolean> conditionFunc, Func1<T, T> replaceFunc) {
        for (LengthRange rangeDescriptor : loadedRanges) {
            int startPos = rangeDescriptor.getStart();
            for (int i = 0; i < rangeDescriptor.getLength(); i++) {
                int pos = startPos + i;
                T value = values.get(pos);
                if (conditionFunc.call(value)) {
                    value = replaceFunc.call(value);
                    values.put(pos, value);
                }
            }
        }
    }

    public Iterator<T> iteratorValues() {
        return (Iterator<T>) createIterator(false);
    }

    /**
     * remove single element at {@code index}, shift other elements if necessary
     */
    public void removeAt(int index) {
        // clearRange drops the value and splits its range, then everything above moves down one.
        // Example: one range (0, 5) and removeAt(2) give ranges (0, 2) and (2, 2), the old values
        // at 3 and 4 now at 2 and 3, and end 4 instead of 5.
        clearRange(index, 1);
        shiftLoaded(index + 1, -1);
    }

    public void removeWhere(Func1<T, Boolean> predicate) {
        // Collects the positions first so the range set is not changed while it is iterated.
        List<Integer> indicesToRemove = new ArrayList<>(1);
        for (LengthRange rangeDescriptor : loadedRanges) {
            int startPos = rangeDescriptor.getStart();
            for (int i = 0; i < rangeDescriptor.getLength(); i++) {
                int pos = startPos + i;
                if (predicate.call(values.get(pos))) {
                    indicesToRemove.add(pos);
                }
            }
        }
        // Highest positions go first so each shift leaves the lower positions still to remove
        // where they were found.
        Collections.reverse(indicesToRemove);
        // Shifting down from i + 1 overwrites position i and shrinks the range holding it, so no
        // separate clearRange is needed.
        for (int i: indicesToRemove) {
            shiftLoaded(i + 1, -1);
        }
    }

    /**
     * Deletes matching values but keeps ranges and positions, so matched slots stay loaded and
     * read null afterwards; returns whether anything matched.
     */
    public boolean removeAllWhere(Func1<T, Boolean> predicate) {
        boolean any = false;
        for (LengthRange rangeDescriptor : loadedRanges) {
            int startPos = rangeDescriptor.getStart();
            for (int i = 0; i < rangeDescriptor.getLength(); i++) {
                int pos = startPos + i;
                T value = values.get(pos);
                if (predicate.call(value)) {
                    values.remove(pos);
                    any = true;
                }
            }
        }
        return any;
    }

    /**
     * shifts values and ranges from {@code offset} on by {@code length}, which must be -1 or +1
     *
     * @param offset start of range to shift
     * @param length shift distance
     */
    private void shiftLoaded(int offset, int length) {
        // Only single-step shifts are handled; others throw. Each range ending at or after offset
        // is replaced: one that starts before offset grows or shrinks by one and is dropped at
        // length zero, and one that starts at or after offset moves by one. A range ending exactly
        // at offset therefore grows on insert, e.g. (0, 3) with offset 3 and +1 becomes (0, 4).
        if (length == -1 || length == 1) {
            List<LengthRange> removeRanges = null;
            List<LengthRange> newRanges = null;
            for (LengthRange rangeDescriptor : loadedRanges) {
                int rangeEnd = rangeDescriptor.getStart() + rangeDescriptor.getLength();
                if (rangeEnd >= offset) {
                    if (removeRanges == null) {
                        removeRanges = new ArrayList<>(2);
                    }
                    removeRanges.add(rangeDescriptor);
                    if (newRanges == null) {
                        newRanges = new ArrayList<>(2);
                    }
                    if (offset > rangeDescriptor.getStart()) {
                        int startPos = rangeDescriptor.getStart();
                        if (rangeDescriptor.getLength() + length > 0) {
                            newRanges.add(new LengthRange(startPos, rangeDescriptor.getLength() + length));
                        }
                    } else {
                        newRanges.add(new LengthRange(rangeDescriptor.getStart() + length, rangeDescriptor.getLength()));
                    }

                    // Moving down happens here in ascending order, copying each value from
                    // position i to i - 1 and dropping the top slot the range no longer uses.
                    int iFrom = Math.max(offset, rangeDescriptor.getStart());
                    int iTo = rangeDescriptor.getStart() + rangeDescriptor.getLength();
                    if (length < 0) {
                        for (int i = iFrom; i < iTo; i++) {
                            values.put(i + length, values.get(i));
                        }
                        values.remove(iTo + length);
                    }
                }
            }

            if (removeRanges != null) {
                loadedRanges.removeAll(removeRanges);
                if (length > 0) {
                    // Moving up runs after the loop, last range first in set order and highest
                    // position first, so no value is overwritten before it has been copied one
                    // position higher; pos skips values below offset in a range that straddles it.
                    for (int i = removeRanges.size() - 1; i >= 0; i--) {
                        LengthRange rangeDescriptor = removeRanges.get(i);
                        int pos = 0;
                        if (rangeDescriptor.getStart() < offset) {
                            pos = offset - rangeDescriptor.getStart();
                        }
                        for (int k = rangeDescriptor.getLength() - 1; k >= pos; k--) {
                            int valuePos = rangeDescriptor.getStart() + k;
                            values.put(valuePos + length, values.get(valuePos));
                        }
                    }
                }
            }
            if (newRanges != null) {
                loadedRanges.addAll(newRanges);
            }

            // An empty range set resets the end to zero; otherwise the end moves only when it lies
            // at or after offset.
            if (loadedRanges.isEmpty()) {
                currentEnd = 0;
            } else {
                if (currentEnd >= offset) {
                    currentEnd += length;
                }
            }
        } else {
            throw new UnsupportedOperationException("shift other than -1 and +1 unsupported for now");
        }
    }

    /**
     * Clear all elements from list starting at {@code offset} to {@code offset + length - 1}
     */
    public void clearRange(int offset, int length) {
        // Removes each range overlapping [offset, offset + length), keeps the parts left and right
        // of the window as new ranges, then deletes the values in the window; currentEnd is left
        // as is. Example: range (0, 10) with clearRange(3, 2) becomes (0, 3) and (5, 5).
        List<LengthRange> removeRanges = null;
        List<LengthRange> newRanges = null;
        for (LengthRange rangeDescriptor : loadedRanges) {
            int rangeEnd = rangeDescriptor.getStart() + rangeDescriptor.getLength();
            if (rangeEnd > offset) {
                int end = offset + length;
                if (end > rangeDescriptor.getStart()) {
                    if (removeRanges == null) {
                        removeRanges = new ArrayList<>(1);
                    }
                    removeRanges.add(rangeDescriptor);
                    int leftRangeLength = offset - rangeDescriptor.getStart();
                    if (leftRangeLength > 0) {
                        if (newRanges == null) {
                            newRanges = new ArrayList<>(1);
                        }
                        newRanges.add(new LengthRange(rangeDescriptor.getStart(), offset - rangeDescriptor.getStart()));
                    }
                    // Length still covered after the window ends; zero or less when the range ends
                    // inside the window.
                    int rightRangeLength = rangeDescriptor.getLength() - (end - rangeDescriptor.getStart());
                    if (rightRangeLength > 0) {
                        if (newRanges == null) {
                            newRanges = new ArrayList<>(1);
                        }
                        newRanges.add(new LengthRange(offset + length, rightRangeLength));
                    }
                }
            }
        }
        if (removeRanges != null) {
            loadedRanges.removeAll(removeRanges);
        }
        if (newRanges != null) {
            loadedRanges.addAll(newRanges);
        }

        for (int i = offset; i < offset + length; i++) {
            values.remove(i);
        }

    }

    public void insertSingle(int offset, T value) {
        insertAll(offset, Collections.singletonList(value));
    }

    /**
     * Stores the value without marking its position loaded, so get sees it but range-based reads,
     * iteration and mapping skip it unless a range already covers it.
     */
    public void putValue(int offset, T value) {
        values.put(offset, value);
    }

    /**
     * Overwrites positions from offset on rather than shifting existing values, registers the
     * written span through findMissingRanges, joining it to a range that ends at offset, and
     * raises currentEnd to cover it. Example: an empty list after insertAll(0, [a, b, c]) has
     * range (0, 3) and end 3.
     */
    public void insertAll(int offset, List<T> lst) {
        int length = lst.size();
        for (int i = 0; i < length; i++) {
            // SparseArray.append is fastest for keys above all existing ones, the usual case when
            // adding at the end.
            values.append(offset + i, lst.get(i));
        }
        findMissingRanges(offset, length, true);
        currentEnd = Math.max(currentEnd, offset + length);
    }

    public void setParent(PartialList<T> parent) {
        this.parent = parent;
    }

    public PartialList<T> getParent() {
        return parent;
    }

    public void setCurrentEnd(int currentEnd) {
        this.currentEnd = currentEnd;
    }

    public void setEnded(boolean ended) {
        this.ended = ended;
    }

    /**
     * Append all values from {@code other} to this list starting from {@code currentEnd}.
     *
     * @param other other partial list
     */
    public <R extends T> void appendAll(PartialList<R> other) {
        // Places other at this list's current end; mergeAt decides how the end and ended flag
        // change.
        mergeAt(other, currentEnd);
    }

    /**
     * Replace value at offset.
     */
    public void replaceValue(int offset, T value) {
        // Like putValue, this touches neither ranges nor currentEnd.
        values.put(offset, value);
    }

    /**
     * Append when you know exactly that you're appending to end of current list.
     */
    public void append(T value) {
        // Writes at currentEnd and extends the end by one through insertAll, without shifting
        // anything.
        insertSingle(currentEnd, value);
    }

    /**
     * Subscriber that writes incoming items into the ranges already present, in set order, filling
     * positions without changing structure; items beyond the last range are dropped and errors are
     * rethrown.
     */
    public Subscriber<T> newSubscriber() {
        return new Subscriber<T>() {
            // The range iterator is taken when the subscriber is created, so the range set must
            // not change while items arrive.
            private final Iterator<LengthRange> rangeIt = loadedRanges.iterator();
            private LengthRange currentRange = null;
            private int offsetInRange = 0;

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                throw Exceptions.propagate(e);
            }

            @Override
            public void onNext(T next) {
                if (currentRange == null) {
                    if (rangeIt.hasNext()) {
                        currentRange = rangeIt.next();
                        offsetInRange = 0;
                    } else {
                        return;
                    }
                }
                values.put(currentRange.getStart() + offsetInRange, next);
                ++offsetInRange;
                if (offsetInRange >= currentRange.getLength()) {
                    currentRange = null;
                }
            }
        };
    }

    /**
     * Maps each loaded value into a structural clone; null values stay null without calling func.
     */
    public <R> PartialList<R> mapValues(Func1<T, R> func) {
        PartialList<R> partialList = cloneStructure();
        for (LengthRange rangeDescriptor : loadedRanges) {
            for (int i = 0; i < rangeDescriptor.getLength(); i++) {
                int valuePos = rangeDescriptor.getStart() + i;
                T value = values.get(valuePos);
                R rValue = value == null ? null : func.call(value);
                partialList.values.put(valuePos, rValue);
            }
        }
        return partialList;
    }

    /**
     * Each subscription reads the current ranges and values and emits the loaded values, nulls
     * included, in range order before completing.
     */
    public Observable<T> toObservable() {
        return Observable.create((Subscriber<? super T> subscriber) -> {
            for (LengthRange rangeDescriptor : loadedRanges) {
                int pos = rangeDescriptor.getStart();
                for (int i = 0; i < rangeDescriptor.getLength(); i++) {
                    subscriber.onNext(values.get(pos + i));
                }
            }
            subscriber.onCompleted();
        });
    }

    public void mergeFromStart(PartialList<T> other) {
        mergeAt(other, 0);
    }

    /**
     * Flattens loaded values in range order, nulls included; positions are lost, which is why
     * toSerializable stores the ranges alongside.
     */
    public List<T> toValueList() {
        ArrayList<T> valueList = new ArrayList<>(values.size());
        for (LengthRange rangeDescriptor : loadedRanges) {
            int i = 0;
            int offset = rangeDescriptor.getStart();
            for (int length = rangeDescriptor.getLength(); i < length; i++) {
                valueList.add(values.get(offset + i));
            }
        }
        return valueList;
    }

    /**
     * Returns this when already ended at or below the requested end; otherwise returns an ended
     * copy with the new end, whose ranges and values beyond it stay as they were.
     */
    public PartialList<T> withCurrentEnd(int currentEnd) {
        if (getCurrentEnd() <= currentEnd && isEnded()) {
            return this;
        }
        PartialList<T> newPersisted = this.copyPartial();//clone persisted partial list
        newPersisted.setCurrentEnd(currentEnd);
        newPersisted.setEnded(true);
        return newPersisted;
    }

    /**
     * Null both for an unloaded position and for a loaded null.
     */
    public T get(int index) {
        return values.get(index);
    }

    /**
     * Serializes values as the flat range-ordered list that fromSerializable lays back out. A
     * self-parent is stored as a flag, since recursing into itself would never end; any other
     * parent is serialized recursively.
     */
    public <TParcelable extends Parcelable> SerializablePartialList<TParcelable> toSerializable() {
        SerializablePartialList<TParcelable> parentSerializable = null;
        boolean parentIsSelf = false;
        if (parent == this) {
            parentIsSelf = true;
        } else if (parent != null) {
            parentSerializable = parent.toSerializable();
        }

        List<SerializableRange> ranges = ExceptionUtil.collectBlocking(loadedRanges, RangeMapFunc.INSTANCE);
        return new SerializablePartialList<>(
                (List) toValueList(),
                ranges,
                currentEnd,
                ended,
                parentIsSelf,
                parentSerializable);
    }

    @Override
    public Iterator<Pair<Integer, T>> iterator() {
        return (Iterator<Pair<Integer, T>>) createIterator(true);
    }

    /**
     * Stops at the first match; loaded nulls are passed to matcher.
     */
    public boolean anyMatch(Func1<T, Boolean> matcher) {
        for (LengthRange range: loadedRanges) {
            int startPos = range.getStart();
            for (int i = 0; i < range.getLength(); i++) {
                T value = values.get(startPos + i);
                if (matcher.call(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks each position below currentEnd, so an unloaded gap counts the same as a loaded null.
     */
    public boolean hasNulls() {
        for (int i = 0; i < currentEnd; i++) {
            if (get(i) == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Equal when ranges, ended and currentEnd match and each loaded position holds equal values;
     * parents and values outside ranges are not compared.
     */
    public boolean contentEquals(PartialList<T> rhs) {
        if (!loadedRanges.equals(rhs.loadedRanges) || ended != rhs.ended || currentEnd != rhs.currentEnd) {
            return false;
        }
        for (LengthRange rangeDescriptor: loadedRanges) {
            int startPos = rangeDescriptor.getStart();
            for (int i = 0; i < rangeDescriptor.getLength(); i++) {
                int valPos = startPos + i;
                if (!Objects.equals(values.get(valPos), rhs.values.get(valPos))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Overlays other onto this list starting at offset. The end is reset to offset plus other's
     * end when other is ended or reaches at least this list's end; an ended other also makes this
     * list ended and clears everything above the new end. Example: an open list with end 10 merged
     * at offset 0 with an ended list of end 5 ends at 5 with ranges above 5 removed, while an open
     * other of end 5 leaves end 10 and only overwrites positions.
     */
    public <R extends T> void mergeAt(PartialList<R> other, int offset) {
        if (offset + other.currentEnd >= this.currentEnd || other.ended) {//data changed
            if (other.ended) {
                this.ended = true;
                int newEnd = offset + other.currentEnd;
                if (newEnd < currentEnd) {
                    clearRange(newEnd, currentEnd - newEnd);
                }
            }
            values.removeAtRange(offset + other.currentEnd, this.currentEnd - (offset + other.currentEnd));
            currentEnd = offset + other.currentEnd;
        }
        // Each of other's ranges is copied shifted by offset, overwriting values, and registered
        // with findMissingRanges so it joins an adjacent range below it instead of overlapping
        // existing ones.
        for (LengthRange rangeDescriptor : other.loadedRanges) {
            for (int i = 0; i < rangeDescriptor.getLength(); i++) {
                int valuePos = rangeDescriptor.getStart() + i;
                values.append(valuePos + offset, other.values.get(valuePos));
            }
            findMissingRanges(rangeDescriptor.getStart() + offset, rangeDescriptor.getLength(), true);
        }
    }

    /**
     * Like mapValues, but func also receives each position and is called for loaded nulls too.
     */
    public <R> PartialList<R> mapIndexed(Func2<T, Integer, R> func) {
        PartialList<R> partialList = cloneStructure();
        for (LengthRange rangeDescriptor : loadedRanges) {
            int start = rangeDescriptor.getStart();
            for (int i = 0; i < rangeDescriptor.getLength(); i++) {
                int valuePos = start + i;
                T value = values.get(valuePos);
                R rValue = func.call(value, valuePos);
                partialList.values.put(valuePos, rValue);
            }
        }
        return partialList;
    }

    /**
     * iterate over each {@code loaded} item
     */
    public void forEachValue(Action1<T> handler) {
        // Visits loaded positions in range order, nulls included; unloaded positions are skipped.
        for (LengthRange rangeDescriptor : loadedRanges) {
            int start = rangeDescriptor.getStart();
            for (int i = 0; i < rangeDescriptor.getLength(); i++) {
                int valuePos = start + i;
                T value = values.get(valuePos);
                handler.call(value);
            }
        }
    }

    /**
     * Mutable int holder used by transform so its anonymous subscriber can count outputs;
     * incrementCount returns the value before the increment.
     */
    public static final class Counter {
        private int count = 0;

        private Counter() {
        }

        public static int getCount(Counter instance) {
            return instance.count;
        }

        public static int setCount(Counter instance, int count) {
            return instance.count = count;
        }

        public static int incrementCount(Counter instance) {
            return instance.count++;
        }
    }

    @Override
    public String toString() {
        // list.size is the number of stored values, which can differ from currentEnd.
        return "PartialList{" +
                "list.size=" + (values == null ? "null" : values.size()) +
                ", currentEnd=" + currentEnd +
                ", ended=" + ended +
                ", loadedRanges=" + loadedRanges +
                '}';
    }

    /**
     * Value at the start of the first range in set order; null when there are no ranges or that
     * value is null.
     */
    public T firstValue() {
        if (loadedRanges.isEmpty()) {
            return null;
        } else {
            return values.get(loadedRanges.iterator().next().getStart());
        }
    }
}
