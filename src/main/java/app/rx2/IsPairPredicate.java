/*
 * A predicate over lists that is true only when the list holds exactly two elements; non-List
 * input throws ClassCastException.
 */
package app.rx2;

import java.util.List;

import rx.functions.Func1;

public final class IsPairPredicate implements Func1 {
    public static final IsPairPredicate INSTANCE = new IsPairPredicate();
    @Override
    public final Object call(Object o) {
        List list = (List) o;
        return list.size() == 2;
    }
}
