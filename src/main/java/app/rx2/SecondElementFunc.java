/*
 * Shared Func1 returning element 1 of a List; a list shorter than two throws
 * IndexOutOfBoundsException.
 */
package app.rx2;

import java.util.List;

import rx.functions.Func1;

public final class SecondElementFunc implements Func1 {

    public static final SecondElementFunc INSTANCE = new SecondElementFunc();

    @Override
    public final Object call(Object list) {
        return ((List) list).get(1);
    }
}
