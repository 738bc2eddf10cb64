/*
 * Maps each emitted Observable to a derived Observable that applies RegistrationSourceFunc to
 * every item.
 */
package app.rx;

import rx.Observable;
import rx.functions.Func1;

public final class ObservableMapper implements Func1 {
    @Override
    public final Object call(Object input) {
        return ((Observable) input).map(RegistrationSourceFunc.INSTANCE);
    }

    public static final ObservableMapper INSTANCE = new ObservableMapper();
}
