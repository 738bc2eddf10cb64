/*
 * Returns the first Result2 of a pair and drops the second; it is shared through INSTANCE.
 */
package app.rx;

import android.util.Pair;

import app.data.Result2;

import rx.functions.Func1;

public final class PairFirstFunc implements Func1<Pair<Result2<Pair<?, ?>>, Result2<Pair<?, ?>>>, Result2<Pair<?, ?>>> {
    public static final PairFirstFunc INSTANCE = new PairFirstFunc();

    public Result2<Pair<?, ?>> call(Pair<Result2<Pair<?, ?>>, Result2<Pair<?, ?>>> pair) {
        return pair.first;
    }
}
