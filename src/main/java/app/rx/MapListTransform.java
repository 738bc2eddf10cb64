/*
 * Rewrites the list inside a Result2: extractor pulls a list from the result's value, and each
 * item passing predicate is replaced by mapper's output while the others are kept, in the same
 * order. finisher then builds the new value from the rebuilt list. A result with a null value is
 * returned unchanged.
 */
package app.rx;

import java.util.ArrayList;
import java.util.List;

import app.data.Result2;

import rx.functions.Func1;

public final class MapListTransform implements Func1 {
    @Override
    public final Object call(Object input) {
        Object value = ((Result2) input).getValue();
        if (value != null) {
            List<Object> items = (List<Object>) extractor.call(value);
            List<Object> newItems = new ArrayList<>(items.size());

            for (Object item : items) {
                // predicate must return a non-null Boolean; a null result throws
                // NullPointerException when unboxed.
                if ((Boolean) predicate.call(item)) {
                    newItems.add(mapper.call(item));
                } else {
                    newItems.add(item);
                }
            }

            // The new Result2 carries only the finisher output and false; no other state of the
            // input is carried over.
            return new Result2<>(finisher.call(newItems), false);
        }

        return input;
    }

    public MapListTransform(Func1 extractor, Func1 predicate, Func1 mapper, Func1 finisher) {
        this.extractor = extractor;
        this.predicate = predicate;
        this.mapper = mapper;
        this.finisher = finisher;
    }

    public final Func1 extractor;
    public final Func1 predicate;
    public final Func1 mapper;
    public final Func1 finisher;
}
