/*
 * Returns its argument unchanged; the shared INSTANCE holds no state, so one object serves every
 * caller that needs a pass-through Func1.
 */
package app.rx;

import live.hatch.base.NetworkRequestProxy;

import app.data.Result2;

import rx.Observable;
import rx.functions.Func1;

public final class Identity implements Func1 {
   public static final Identity INSTANCE = new Identity();

   @Override
   public final Object call(Object identity) {
      Observable<Result2<Object>> resultObservable = NetworkRequestProxy.EMPTY_RESULT;
      return identity;
   }
}
