/*
 * Predicate passing only two-element lists, which drops the short trailing window that buffer(2,
 * 1) emits at completion.
 */
package app.rx2;

import java.util.List;

import rx.functions.Func1;

public final class PairSizeCheck implements Func1<List<Object>, Boolean> {

    public static final PairSizeCheck INSTANCE = new PairSizeCheck();

    @Override
    public final Boolean call(List<Object> pair) {
        return pair.size() == 2;
    }
}
