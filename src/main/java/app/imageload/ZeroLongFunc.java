/*
 * Maps any input to 0L through one shared instance.
 */
package app.imageload;

import rx.functions.Func1;

public final class ZeroLongFunc
        implements Func1<Object, Long> {
    public static final ZeroLongFunc INSTANCE = new ZeroLongFunc();

    public final Long call(Object __) {
        return Long.valueOf(0L);
    }
}
