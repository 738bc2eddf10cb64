/*
 * Adapts a Func0 to Func1 by ignoring the argument and returning a new call of the wrapped func0
 * each time.
 */
package app.rx;

import rx.functions.Func0;
import rx.functions.Func1;

public final class Func0Adapter implements Func1 {
    @Override
    public final Object call(Object param1) {
        return this.func0.call();
    }

    public Func0Adapter(Func0 func0) {
        this.func0 = func0;
    }

    public final Func0 func0;
}
