/*
 * Orders LengthRange objects by start, then by length for ties; e.g. (start 5, length 3) comes
 * before (5, 10), and both come after (2, 50).
 */
package app.partiallist;

import java.util.Comparator;

import app.rx.LengthRange;

public final class SortByBoundsComparator implements Comparator {
    public static final SortByBoundsComparator INSTANCE = new SortByBoundsComparator();

    @Override public final int compare(Object obj, Object obj2) {
        int iCompare = Integer.compare(((LengthRange) obj).getStart(), ((LengthRange) obj2).getStart());
        return iCompare != 0 ? iCompare : Integer.compare(((LengthRange) obj).getLength(), ((LengthRange) obj2).getLength());
    }
}
