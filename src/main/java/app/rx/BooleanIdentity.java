/*
 * Returns its argument cast to Boolean; RetrievalGroup uses it as the takeUntil predicate that
 * ends the stream at the first true.
 */
package app.rx;

import rx.functions.Func1;

public final class BooleanIdentity implements Func1 {
   public static final BooleanIdentity INSTANCE = new BooleanIdentity();

   @Override
   public final Object call(Object identity) {
      return (Boolean)identity;
   }
}
