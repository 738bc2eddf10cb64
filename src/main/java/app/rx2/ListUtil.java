/*
 * Collection helpers plus a list diff that reports, as position and length callbacks, how to turn
 * one list into another. computeDiff walks the old list once and matches each item against the
 * next unmatched new item or a later one. Unmatched old items collect into a pending removal
 * range, and new items skipped over to reach a match become an insertion. Each step goes to
 * dispatchRangeUpdates, which fires the callbacks and returns a running offset so that later
 * positions refer to the list as already updated. A last call flushes trailing removals and
 * appends the remaining new items.
 */
package app.rx2;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rx.functions.Action2;
import rx.functions.Func1;
import rx.functions.Func2;

public class ListUtil
{
    private static final String TAG = "ListUtil";

    /**
     * Reports one step of the diff: first the pending removal from rangeFrom up to firstEquals in
     * fromList, then newSize new items inserted before fromList position lastEquals. A negative
     * rangeFrom means there is nothing to remove, and a negative lastEquals means there is nothing
     * to insert. Callback positions are shifted by insertionOffset, the net count of items
     * inserted minus removed so far, and the updated offset is returned for the next step.
     */
    private static <IT> int dispatchRangeUpdates(List<IT> fromList, List<IT> toList, Action2<Integer, Integer> inserted,
            Action2<Integer, Integer> removed, Action2<Integer, Integer> changed,
                                                 Func2<IT, IT, Boolean> compareContent,
                                                 int rangeFrom, int rangeTo, int firstEquals, int lastEquals,
                                                 int newSize, int insertionOffset, boolean finished)
    {
        // delete
        if (rangeFrom >= 0) {
            int oldSize = firstEquals - rangeFrom;
            // When removed items are directly followed by inserted ones, leading pairs that
            // compareContent accepts are reported as changed instead, comparing from rangeTo in
            // toList. Example: from [A,X,B] to [A,Y,B] with compareContent(X,Y) true gives
            // changed(1,1) and no removal or insertion.
            if (lastEquals >= 0 && changed != null && compareContent != null && rangeTo >= 0) {
                // compare new and old first; on the final pass nothing is compared
                int sameSize = 0;
                int fromPos = rangeFrom;
                for (; fromPos < fromList.size() && rangeTo < toList.size()
                        && sameSize < oldSize && sameSize < (finished ? 0 : newSize)
                        && compareContent.call(fromList.get(fromPos), toList.get(rangeTo)); fromPos++, rangeTo++, sameSize++);
                sameSize = fromPos - rangeFrom;
                if (sameSize > 0) {
                    Log.d(TAG, "Notify range updated at: " + (rangeFrom + insertionOffset) + ", length: " + sameSize);
                    changed.call(rangeFrom + insertionOffset, sameSize);
                    // Changed items count as kept, so both the removal and the insertion shrink by
                    // the same amount.
                    rangeFrom += sameSize;
                    oldSize -= sameSize;
                    if (!finished) {
                        newSize -= sameSize;
                    }
                }
            }
            if (oldSize > 0) {
                Log.d(TAG, "Notify range removed at: " + (rangeFrom + insertionOffset) + ", length: " + oldSize);
                removed.call(rangeFrom + insertionOffset, oldSize);
                // Later positions move left by the number of removed items.
                insertionOffset -= oldSize;
            }
        }
        // insert
        if (lastEquals >= 0) {
            // subtract insertion offset
            if (finished) {
                // On the final call newSize arrives as toSize - fromSize, and taking away the net
                // offset leaves exactly the new items still to append. Example: from [A,B,C] to
                // [A,D] removes (1,2), which makes the offset -2, so newSize -1 becomes 1 and D is
                // inserted at 3 - 2 = 1.
                newSize -= insertionOffset;
            }
            if (newSize > 0) {
                Log.d(TAG, "Notify range inserted at: " + (lastEquals + insertionOffset) + ", length: " + newSize);
                inserted.call(lastEquals + insertionOffset, newSize);
                insertionOffset += newSize;
            }
        }
        return insertionOffset;
    }

    /**
     * With equal keys the later value wins and the map holds a single entry.
     */
    public static <K, V> Map<K, V> mapOf2(K key1, V val1, K key2, V val2) {
        Map<K, V> map = new HashMap<K, V>(2);
        map.put(key1, val1);
        map.put(key2, val2);
        return map;
    }

    /**
     * Duplicate keys follow the same rule as in mapOf2: the later value wins.
     */
    public static <K, V> Map<K, V> mapOf3(K key1, V val1, K key2, V val2, K key3, V val3) {
        Map<K, V> map = new HashMap<K, V>(3);
        map.put(key1, val1);
        map.put(key2, val2);
        map.put(key3, val3);
        return map;
    }

    public static int sizeOf(Collection<?> l) {
        return l == null ? 0 : l.size();
    }

    /**
     * Groups items by key in a TreeMap ordered by comparator, or by natural order when comparator
     * is null. Items whose key is null are dropped, keys the comparator treats as equal share one
     * group, and each group keeps the list's order.
     */
    public static <KeyType, ValueType> Map<KeyType, List<ValueType>> groupBy(List<ValueType> list, Func1<ValueType, KeyType> getKey, Comparator<KeyType> comparator) {
        Map<KeyType, List<ValueType>> map = new TreeMap<KeyType, List<ValueType>>(comparator);

        for (ValueType value : list) {
            KeyType key = getKey.call(value);
            if (key == null) {
                continue;
            }
            List<ValueType> group = map.get(key);
            if (group == null) {
                group = new ArrayList<ValueType>();
                map.put(key, group);
            }
            group.add(value);
        }
        return map;
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(List<?> collection) {
        return !isNullOrEmpty(collection);
    }

    /**
     * Insert and remove diff that matches items with equals and reports no changes. A null element
     * reached as the receiver of equals throws NullPointerException.
     */
    public static <IT> void diff(List<IT> fromList, List<IT> toList, Action2<Integer, Integer> inserted,
                                 Action2<Integer, Integer> removed) {
        computeDiff(fromList, toList, inserted, removed, null, Object::equals, null);
    }

    /**
     * compareIdentity decides whether two items are the same entry, and changed and compareContent
     * are only used when both are supplied. Callback positions account for earlier callbacks, so
     * the callbacks are meant to be applied in order to a list that starts as fromList.
     */
    public static <IT> void computeDiff(List<IT> fromList, List<IT> toList, Action2<Integer, Integer> inserted,
                                        Action2<Integer, Integer> removed, Action2<Integer, Integer> changed,
                                        Func2<IT, IT, Boolean> compareIdentity,
                                        Func2<IT, IT, Boolean> compareContent) {
        int toIndex = 0, toSize = toList.size(), fromSize = fromList.size();
        int rangeFrom = -1, rangeTo = -1, insertionOffset = 0;
        for (int fromIndex = 0; fromIndex < fromSize; fromIndex++) {
            // Once toList is used up, the final call removes every remaining old item. No range
            // can be pending at this point, because a pending range never advances toIndex.
            if (toIndex >= toSize) {
                rangeFrom = fromIndex;
                break;
            }
            IT fromObj = fromList.get(fromIndex);
            int lastEquals;
            int newSize;
            if (!compareIdentity.call(fromObj, toList.get(toIndex))) {
                Log.d(TAG, "not at old: " + fromIndex);
                // do not remove, see if we find an equal object later
                int equalsIndex;
                for (equalsIndex = toIndex + 1; equalsIndex < toSize; equalsIndex++) {
                    IT o = toList.get(equalsIndex);
                    if (compareIdentity.call(o, fromObj)) {
                        break;
                    }
                }
                // With no later match, the old item joins the pending removal range, and rangeTo
                // keeps the toList position where that range started, for the change comparison.
                if (equalsIndex >= toSize) {
                    Log.d(TAG, "not found: " + fromObj);
                    if (rangeFrom < 0) {
                        rangeFrom = fromIndex;
                        rangeTo = toIndex;
                    }
                    continue;
                } else {
                    Log.d(TAG, "found: " + fromObj + " at: " + equalsIndex);
                    // The new items skipped over, from toIndex up to equalsIndex, are inserted
                    // right before the matched old item. Example: from [A,B] to [A,C,B,D], B
                    // matches at 2, so C is inserted at 1.
                    newSize = equalsIndex - toIndex;
                    toIndex = equalsIndex + 1;
                    lastEquals = fromIndex;
                }
            } else {
                // On a direct match only a pending removal range, if there is one, is flushed.
                toIndex++;
                Log.d(TAG, "equal at old: " + fromIndex);
                newSize = 0;
                lastEquals = -1;
            }

            insertionOffset = dispatchRangeUpdates(fromList, toList, inserted, removed, changed, compareContent,
                    rangeFrom, rangeTo, fromIndex, lastEquals, newSize, insertionOffset, false);
            // The range has been flushed, so the next unmatched item starts a new one.
            rangeFrom = -1;
        }


        // Flushes any trailing removal range and appends the rest of toList. Example: from [A,B]
        // to [A,C,B,D] ends with D inserted at 2 + 1 = 3.
        dispatchRangeUpdates(fromList, toList, inserted, removed, changed, compareContent, rangeFrom, rangeTo,
                fromSize, fromSize, toSize - fromSize, insertionOffset, true);
    }
}
