/*
 * Wraps a single android.util.Pair of two Integers, set once in the constructor and returned as-is
 * by getRange.
 */
package o.a.f.game;

import android.util.Pair;

public class IntPairHolder {

    private final Pair<Integer, Integer> range;

    public IntPairHolder(Pair<Integer, Integer> range) {
        this.range = range;
    }

    public Pair<Integer, Integer> getRange() {
        return range;
    }


}
