/*
 * Shared Func1 returning its argument unchanged after a cast to Observable; other types throw
 * ClassCastException.
 */
package app.rx2;

import rx.Observable;
import rx.functions.Func1;

public final class IdentityObservableFunc implements Func1 {

    public static final IdentityObservableFunc INSTANCE = new IdentityObservableFunc();

    @Override
    public final Object call(Object observable) {
        return (Observable) observable;
    }
}
