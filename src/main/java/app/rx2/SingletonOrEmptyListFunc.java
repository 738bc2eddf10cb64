/*
 * Strips a leading null from a window: [null, a] becomes [a], [null] becomes an empty list, and a
 * list whose first element is not null is returned unchanged.
 */
package app.rx2;

import java.util.Collections;
import java.util.List;

import rx.functions.Func1;

public final class SingletonOrEmptyListFunc implements Func1 {

    public static final SingletonOrEmptyListFunc INSTANCE = new SingletonOrEmptyListFunc();

    @Override
    public final Object call(Object list) {
        if (((List) list).get(0) == null) list = ((List) list).size() == 2 ? Collections.singletonList(((List) list).get(1)) : Collections.emptyList();
        return list;
    }
}
