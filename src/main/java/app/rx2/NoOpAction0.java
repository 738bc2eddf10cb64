/*
 * Shared Rx action that does nothing, for callers that require an Action0.
 */
package app.rx2;

import rx.functions.Action0;

public final class NoOpAction0 implements Action0 {

    public static final NoOpAction0 INSTANCE = new NoOpAction0();

    @Override
    public void call() {
        Object sentinel = ExceptionUtil.SENTINEL;
    }
}
