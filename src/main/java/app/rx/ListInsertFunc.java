/*
 * Inserts an item into the list held in a Result2 and returns a new fresh Result2. The list is
 * pulled out with extractor and copied; items for which filter returns true are dropped. The item
 * goes in at the index indexFn gives, and combiner builds the result value from the list. For
 * example, with [a, b, c], a filter that matches b and an index of 0, the list becomes [item, a,
 * c]. A null result, value or list gives a one-item list instead.
 */
package app.rx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import live.hatch.base.NetworkRequestProxy;

import app.data.Result2;

import rx.Observable;
import rx.functions.Func1;

public final class ListInsertFunc implements Func1<Result2<?>, Result2<?>> {
    public final Func1<Object, List<?>> extractor;
    public final Object item;
    public final Func1<Object, Boolean> filter;
    public final Func1<List<?>, Integer> indexFn;
    public final Func1<List<?>, Object> combiner;

    public ListInsertFunc(Func1<Object, List<?>> extractor, Object item, Func1<Object, Boolean> filter, Func1<List<?>, Integer> indexFn, Func1<List<?>, Object> combiner) {
        this.extractor = extractor;
        this.item = item;
        this.filter = filter;
        this.indexFn = indexFn;
        this.combiner = combiner;
    }

    public Result2<?> call(Result2<?> result) {
        Observable<Result2<Object>> emptyResult = NetworkRequestProxy.EMPTY_RESULT;
        Object value = result == null ? null : result.getValue();
        List<Object> source = value == null ? null : (List<Object>) this.extractor.call(value);
        List<Object> results;

        if (source != null) {
            if (this.filter == null) {
                results = new ArrayList(source);
            } else {
                List<Object> newResults = new ArrayList(source.size());

                for (Object item : source) {
                    // Keeps the items for which the filter returns false.
                    if (!this.filter.call(item)) {
                        newResults.add(item);
                    }
                }

                results = newResults;
            }

            // The insert position is computed from the filtered list.
            results.add(this.indexFn.call(results), this.item);
        } else {
            // This one-item list is immutable, and the combiner receives it as it is.
            results = Collections.singletonList(this.item);
        }

        return new Result2(this.combiner.call(results), true);
    }
}
