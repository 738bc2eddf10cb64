/*
 * A Func1 that casts its argument to Observable and returns it unchanged; a non-Observable
 * argument throws ClassCastException.
 */
package app.rx2;

import rx.Observable;
import rx.functions.Func1;

public final class IdentityObservableFunc2 implements Func1 {
        public static final IdentityObservableFunc2 INSTANCE = new IdentityObservableFunc2();
        @Override
        public final Object call(Object o) {
            Observable observable = (Observable) o;
            return observable;
        }
    }
