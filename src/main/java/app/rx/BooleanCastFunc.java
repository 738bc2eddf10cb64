/*
 * Casts its argument to Boolean and returns it; RefreshableRetrieval uses it as a filter that
 * keeps only true values.
 */
package app.rx;

import rx.functions.Func1;

public final class BooleanCastFunc implements Func1 {
   public static final BooleanCastFunc INSTANCE = new BooleanCastFunc();

   @Override
   public final Object call(Object identity) {
      return (Boolean)identity;
   }
}
