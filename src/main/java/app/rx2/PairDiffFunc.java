/*
 * Maps a list of integers to its second element minus its first when it holds exactly two
 * elements, and to 0 otherwise; for example [3,8] gives 5.
 */
package app.rx2;

import java.util.List;

import rx.functions.Func1;

public final class PairDiffFunc implements Func1 {
    public static final PairDiffFunc INSTANCE = new PairDiffFunc();
    @Override
    public final Object call(Object o) {
        List<Integer> list = (List<Integer>) o;
        if (list.size() != 2) {
            return 0;
        } else {
            return list.get(1) - list.get(0);
        }
    }
}
