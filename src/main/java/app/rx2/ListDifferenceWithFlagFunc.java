/*
 * Func2 returning a new list of the second list's items absent from the first; with skipWhenEmpty
 * set, an empty first list yields an empty list.
 */
package app.rx2;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func2;

public final class ListDifferenceWithFlagFunc implements Func2 {

    public final boolean skipWhenEmpty;

    public ListDifferenceWithFlagFunc(boolean skipWhenEmpty) {
        this.skipWhenEmpty = skipWhenEmpty;
    }

    @Override
    public final Object call(Object original, Object incoming) {
        List difference;

        // With skipWhenEmpty, original [] and incoming [x] give []; without it they give [x].
        if (skipWhenEmpty && ((List) original).isEmpty()) {
            difference = new ArrayList(0);
        } else {
            //noinspection unchecked
            difference = new ArrayList((List) incoming);
            difference.removeAll((List) original);
        }

        return difference;
    }
}
