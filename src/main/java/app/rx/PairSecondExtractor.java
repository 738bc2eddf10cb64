/*
 * Casts the second element of an android.util.Pair to Boolean, so used as a filter it keeps the
 * pairs whose second value is true.
 */
package app.rx;

import android.util.Pair;

import rx.functions.Func1;

public final class PairSecondExtractor implements Func1 {
   public static final PairSecondExtractor INSTANCE = new PairSecondExtractor();

   @Override
   public final Object call(Object pair) {
      return (Boolean)((Pair)pair).second;
   }
}
