/*
 * Shared Func1 returning element 1 of a List; a list shorter than two throws
 * IndexOutOfBoundsException.
 */
package app.rx2;

import java.util.List;

import rx.functions.Func1;

public final class SecondElementSelector implements Func1 {

    public static final SecondElementSelector INSTANCE = new SecondElementSelector();

    @Override
    public final Object call(Object pair) {
        return ((List) pair).get(1);
    }
}
