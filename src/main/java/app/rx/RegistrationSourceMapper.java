/*
 * Ignores the emitted item and calls the stored Registration's factory, so each upstream emission
 * yields the Observable from a new factory call; RetrievalGroup feeds it the single sentinel.
 */
package app.rx;

import rx.Observable;
import rx.functions.Func1;

public final class RegistrationSourceMapper implements Func1 {
   public final RetrievalGroup.Registration registration;

   @Override
   public final Object call(Object data) {
      return (Observable)this.registration.getFactory().call();
   }

   public RegistrationSourceMapper(RetrievalGroup.Registration registration) {
      this.registration = registration;
   }
}
