/*
 * Maps every Long it receives to null; it is shared through INSTANCE.
 */
package app.rx;

import rx.functions.Func1;

public final class NullFunc implements Func1<Long, Object> {
    public static final NullFunc INSTANCE = new NullFunc();

    public Object call(Long tick) {
        return null;
    }
}
