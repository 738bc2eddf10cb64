/*
 * Action1 over a List that passes element 0 to the wrapped action and does nothing when that
 * element is null.
 */
package app.rx2;

import java.util.List;

import rx.functions.Action1;

public final class FirstNonNullAction implements Action1 {

    public final Action1 action;

    public FirstNonNullAction(Action1 action) {
        this.action = action;
    }

    @Override
    public final void call(Object pair) {
        Object firstCall = ((List) pair).get(0);
        if (firstCall != null) action.call(firstCall);
    }
}
