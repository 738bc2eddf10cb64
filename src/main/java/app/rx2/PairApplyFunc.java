/*
 * Applies the combiner to the first two elements of a list of lists, such as a two-item buffer,
 * and returns the result cast to List.
 */
package app.rx2;

import java.util.List;

import rx.functions.Func1;
import rx.functions.Func2;

public final class PairApplyFunc implements Func1 {

    public final Func2 combiner;

    public PairApplyFunc(final Func2 combiner) {
        this.combiner = combiner;
    }

    @Override
    public Object call(final Object lists) {
        final Func2 combiner = this.combiner;

        Object sentinel = ExceptionUtil.SENTINEL;
        return (List)combiner.call(((List)((List)lists).get(0)), ((List)((List)lists).get(1)));
    }
}
