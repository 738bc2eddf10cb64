/*
 * Maps each emitted Observable to a derived Observable that applies FirstTrueSource to every item.
 */
package app.rx;

import rx.Observable;
import rx.functions.Func1;

public final class ObservableMapperAlt implements Func1 {
    @Override
    public final Object call(Object input) {
        return ((Observable) input).map(FirstTrueSource.INSTANCE);
    }

    public static final ObservableMapperAlt INSTANCE = new ObservableMapperAlt();
}
