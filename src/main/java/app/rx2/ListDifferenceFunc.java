/*
 * Shared Func2 returning a new list of the first list's items absent from the second.
 */
package app.rx2;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func2;

public final class ListDifferenceFunc implements Func2 {

    public static final ListDifferenceFunc INSTANCE = new ListDifferenceFunc();

    @Override
    public final Object call(Object original, Object incoming) {
        List difference = new ArrayList((List) original);
        // removeAll drops every equal occurrence, so [a, b, a] minus [a] gives [b].
        difference.removeAll((List) incoming);
        return difference;
    }
}
