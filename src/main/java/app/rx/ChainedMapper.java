/*
 * Builds a new Result2 from an incoming one in three steps: the fetcher gets a PartialList from
 * the result's value, the updater drives removal on a copy of that list, and the transformer turns
 * the copy into the new value. The three functions are fixed at construction and run in that order
 * on each call.
 */
package app.rx;

import live.hatch.base.NetworkRequestProxy;

import app.data.Result2;
import app.partiallist.PartialList;

import rx.Observable;
import rx.functions.Func1;

public final class ChainedMapper implements Func1 {
   public final Func1 fetcher;
   public final Func1 updater;
   public final Func1 transformer;

   @Override
   public final Object call(Object result) {
      Func1 fetcher = this.fetcher;
      Func1 updater = this.updater;
      Func1 transformer = this.transformer;
      Result2 wrapped = (Result2)result;
      Observable<Result2<Object>> resultObservable = NetworkRequestProxy.EMPTY_RESULT;
      PartialList list = null;
      Object value;
      // A null result or a null value skips the fetch and the removal, so the transformer is
      // called with null; the returned Result2 always carries false as its flag.
      if(wrapped == null) {
         value = null;
      } else {
         value = wrapped.getValue();
      }

      PartialList fetched;
      if(value == null) {
         fetched = null;
      } else {
         fetched = (PartialList)fetcher.call(value);
      }

      // work on a copy so the fetched list stays untouched
      if(fetched != null) {
         list = fetched.copyPartial();
         list.removeWhere(updater);
      }

      return new Result2<>(transformer.call(list), false);
   }

   public ChainedMapper(Func1 fetcher, Func1 updater, Func1 transformer) {
      this.fetcher = fetcher;
      this.updater = updater;
      this.transformer = transformer;
   }
}
