/*
 * Maps each Result2 argument to Boolean.FALSE and ignores its contents; a non-null argument of any
 * other type fails the cast with ClassCastException.
 */
package app.rx;

import app.data.Result2;

import rx.functions.Func1;

public final class AlwaysFalse implements Func1 {
   public static final AlwaysFalse INSTANCE = new AlwaysFalse();

   @Override
   public final Object call(Object result) {
      Result2 ignored = (Result2)result;
      return Boolean.FALSE;
   }
}
