/*
 * Shared Action1 that ignores its argument and does nothing.
 */
package app.rx2;

import rx.functions.Action1;

public final class NoOpAction1 implements Action1 {

    public static final NoOpAction1 INSTANCE = new NoOpAction1();

    @Override
    public final void call(Object o) { }
}
