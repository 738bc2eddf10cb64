/*
 * Shared two-argument Rx action that ignores both arguments, for places that require an Action2.
 */
package app.rx2;

import rx.functions.Action2;

public final class NoOpAction2 implements Action2 {

    public static final NoOpAction2 INSTANCE = new NoOpAction2();

    @Override
    public void call(final Object source, final Object callData) {
        Object sentinel = ExceptionUtil.SENTINEL;
    }
}
