/*
 * Averages a List of Integers with int arithmetic, as one shared stateless Func1.
 */
package app.rx2;

import java.util.List;

import rx.functions.Func1;

public final class AverageCalculator implements Func1 {

    public static final AverageCalculator INSTANCE = new AverageCalculator();

    @Override
    public final Object call(Object list) {
        int sum = 0;
        //noinspection unchecked
        for (int i : (List<Integer>) list) sum += i;
        // Integer division truncates, so [1, 2] gives 1; an empty list throws ArithmeticException.
        return sum / ((List) list).size();
    }
}
