/*
 * Given a Registration, calls its factory and returns the Observable that call produces; the class
 * keeps no state, so the shared INSTANCE serves all callers.
 */
package app.rx;

import rx.Observable;
import rx.functions.Func1;

public final class RegistrationSourceFunc implements Func1 {
   public static final RegistrationSourceFunc INSTANCE = new RegistrationSourceFunc();

   @Override
   public final Object call(Object registration) {
      return (Observable)((RetrievalGroup.Registration)registration).getFactory().call();
   }
}
