/*
 * Adapts an Action0 into an Action1 that runs the wrapped action and ignores the value it is
 * given.
 */
package app.rx2;

import rx.functions.Action0;
import rx.functions.Action1;

public final class Action0Runner implements Action1 {
    public final Action0 action;
    public Action0Runner(Action0 action) {
        this.action = action;
    }
    @Override
    public final void call(Object ignored) {
        action.call();
    }
}
