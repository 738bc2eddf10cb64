/*
 * Ignores its argument and returns the factory's result cast to Single; a result of any other type
 * throws ClassCastException.
 */
package app.partiallist;

import rx.Single;
import rx.functions.Func0;
import rx.functions.Func1;

public final class SingleFactoryAdapter implements Func1 {
    public final Func0 factory;

    @Override
    public final Object call(Object o) {
        return (Single) factory.call();
    }

    public SingleFactoryAdapter(Func0 factory) {
        this.factory = factory;
    }
}
